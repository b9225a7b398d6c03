package ir.tapsell.mediation.billboard.internal

/**
 * Toggles mute: restores the saved (or device) volume if one was saved,
 * otherwise saves the current volume and mutes the player.
 */
internal class MuteToggleAction(
    private val playerHost: PlayerHost,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // Does nothing when the host has no volume controller.
        playerHost.volumeController()?.let { volumeController ->
            val playerV = volumeController.playerController
            val savedVolume = volumeController.savedVolume
            // A non-null saved volume means this action muted the player earlier, so this branch
            // unmutes it.
            if (savedVolume != null) {
                val floatValue = savedVolume.toFloat()
                // With GET_DEVICE_VOLUME, the device volume is restored instead of the saved
                // value.
                playerV.volume = if (volumeController.hasMode(VolumeMode.GET_DEVICE_VOLUME))
                    playerV.deviceVolume
                else floatValue
                volumeController.savedVolume = null
            } else {
                volumeController.savedVolume =
                    if (volumeController.hasMode(VolumeMode.GET_VOLUME)) playerV.volume else 0.5f
                playerV.volume = 0f
            }
        }
    }
}
