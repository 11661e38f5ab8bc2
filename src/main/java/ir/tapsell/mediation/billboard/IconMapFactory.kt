/*
 * Supplies the map from icon names to drawable resources. Being a function object, it serves as
 * the lazy initializer in BillboardIcons.
 */
package ir.tapsell.mediation.billboard

object IconMapFactory : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> = mapOf(
        "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
        "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
        "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
        "ic_star" to R.drawable._tpsl_ic_star,
        "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
        "ic_circle" to R.drawable._tpsl_ic_circle,
        "ic_drag" to R.drawable._tpsl_ic_drag
    )

}
