package ir.tapsell.mediation.billboard

/** The config fetcher under the name its holder builds it by. */
internal typealias BillboardContext = BillboardConfigFetcher

/** Holders and parts that the providers name otherwise. */
internal typealias AdEventRelayHolder = BillboardCoreHolder
internal typealias ViewManagerHolder = BillboardViewHolder
internal typealias StateBinderHolder = BillboardTimingHolder
internal typealias HostDependencyHolder = BillboardAdHolder
internal typealias AdEventHubHolder = BillboardCallbackHolder
internal typealias ActiveAdRegistryHolder = BillboardFrameHolder
internal typealias LoadStateReporterHolder = BillboardFrameHolder
internal typealias BannerAdRegistryHolder = BillboardLoadHolder
internal typealias AdLoadDependenciesHolder = BillboardRendererHolder
internal typealias AdEventRelay = AdCallbackRegistrar
internal typealias ViewManager = AdActionQueue
internal typealias StateBinder = AdStateBinder
internal typealias LoadStateReporter = ActiveAdRegistry
internal typealias BillboardSession = BillboardConfig
internal typealias ElementHandler = AdStateStore
internal typealias TimerHandler = AdStateHolder

/** The load path's parts under the names the request dispatcher gives them. */
internal typealias SingleAdResultHandler = AdForwarder
internal typealias SingleRequestCallback = ResponseMapper
internal typealias BatchRequestCallback = ResponsesMapper
internal typealias AdLoadCallback = BillboardListener
internal typealias AdRequestService = BillboardRepository
internal typealias NativeAdAttachAction = PutCacheEntryAction
internal typealias NativeAdNotFoundAction = NoAdFoundAction2
