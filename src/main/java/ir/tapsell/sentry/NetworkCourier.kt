/*
 * Holds the Moshi adapters that EventPoster uses to serialize the two envelope headers and the
 * event, plus the client it posts through.
 */
package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.sentry.model.Header1Model
import ir.tapsell.sentry.model.Header2Model
import ir.tapsell.sentry.model.SentryEventModel
import app.network.HttpTransport

internal class NetworkCourier(
    val moshi: MoshiConverter,
    val serviceGenerator: HttpTransport,
) {
    /**
     * Must be assigned before EventPoster.postEvent runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: SentryClient

    val header1Adapter: JsonAdapter<Header1Model> = moshi.adapter(Header1Model::class.java)
    val header2Adapter: JsonAdapter<Header2Model> = moshi.adapter(Header2Model::class.java)
    val eventAdapter: JsonAdapter<SentryEventModel> = moshi.adapter(SentryEventModel::class.java)

}
