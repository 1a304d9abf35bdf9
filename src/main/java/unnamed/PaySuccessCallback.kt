package unnamed

/** Told when an order that was checked after returning from the pay app turns out paid (PayViewHelper). */
interface PaySuccessCallback {
    fun onSuccess()
}
