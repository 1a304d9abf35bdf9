// Stand-in for cn.jpush.android.api.NotificationMessage (JPush; see JPushInterface): a pushed notification.
package cn.jpush.android.api;

public class NotificationMessage {
}
