package unnamed

/** EventBus message: show the ad on the activity now on top (MainPopHelper, ad AD_22002). */
class ShowTopActivityAdMessage
