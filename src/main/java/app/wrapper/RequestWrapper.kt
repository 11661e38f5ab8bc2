package app.wrapper

import app.source.Source
import app.wrapping.WrappedSource

/** Wraps this source unless its status already reports it as ready. */
fun Source.wrapIfNotReady(): Source = if(!status().isReady()) WrappedSource(this) else this
