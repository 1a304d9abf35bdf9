// Stand-in for com.tencent.mmkv.MMKVLogLevel (MMKV, Tencent): the log levels MMKV.setLogLevel takes.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}
