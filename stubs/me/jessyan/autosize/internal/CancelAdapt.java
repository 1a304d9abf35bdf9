// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (JitPack/JCenter-only
// library): the marker of an activity that keeps the system's density instead of the adapted one.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
