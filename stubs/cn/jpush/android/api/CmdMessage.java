// Stand-in for cn.jpush.android.api.CmdMessage (JPush; see JPushInterface): the result of a push command.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
