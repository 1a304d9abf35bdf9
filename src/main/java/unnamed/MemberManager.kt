package unnamed

/**
 * The app's other name for [AccountManager]: a member is a signed-in account ([AccountManager.isMember]),
 * and [AccountManager.registerCallback] waits for the sign-in check as [AccountManager.addLoginCallback] does.
 */
typealias MemberManager = AccountManager
