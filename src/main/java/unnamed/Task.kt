package unnamed

/**
 * A screen part set up in fixed steps: [execute] runs every step in order, each a no-op unless the
 * part overrides it (the VIP dialogs, the pay type selector).
 */
interface Task {

    /** Where a part starts its steps (it calls [execute] itself); not one of the steps. */
    fun onInit() {}

    fun bindClickListeners() {}

    fun setClickListeners() {}

    fun initData() {}

    fun onInitView() {}

    fun startEntryAnimation() {}

    fun setupBackgroundVideo() {}

    fun showPlayerDelayed() {}

    fun loadProducts() {}

    fun refreshVipDate() {}

    /** Whether a back press is taken by the part itself. */
    fun interceptBack(): Boolean = false

    fun execute() {
        bindClickListeners()
        setClickListeners()
        initData()
        startEntryAnimation()
        onInitView()
        setupBackgroundVideo()
        showPlayerDelayed()
        loadProducts()
        refreshVipDate()
    }
}
