// Stand-in for the VPN engine's status hub (com.hutvp.core): it keeps the last state and byte
// counts and hands them to its listeners.
package com.hutvp.core;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Keeps the last state and byte counts and tells both to each listener as it is added. Updates
 * notify a copy of the listener list, so a listener may remove itself during the call. Here the
 * intent argument passed to state listeners is always null.
 */
public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final ArrayList<StateListener> stateListener = new ArrayList<>();
    private static final ArrayList<ByteCountListener> byteCountListener = new ArrayList<>();
    private static String mLastState = "NOPROCESS";
    private static String mLastStateMsg = "";
    private static int mLastStateRes = 0;
    private static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long mLastIn = 0;
    private static long mLastOut = 0;

    /**
     * A new listener is told the current state at once.
     */
    public static synchronized void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            stateListener.add(sl);
            sl.updateState(mLastState, mLastStateMsg, mLastStateRes, mLastLevel, null);
        }
    }

    public static synchronized void removeStateListener(StateListener sl) {
        stateListener.remove(sl);
    }

    /**
     * A new listener is told the current counts at once, with no difference.
     */
    public static synchronized void addByteCountListener(ByteCountListener bcl) {
        if (!byteCountListener.contains(bcl)) {
            byteCountListener.add(bcl);
            bcl.updateByteCount(mLastIn, mLastOut, 0, 0);
        }
    }

    public static synchronized void removeByteCountListener(ByteCountListener bcl) {
        byteCountListener.remove(bcl);
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        mLastState = state;
        mLastStateMsg = msg;
        mLastStateRes = resid;
        mLastLevel = level;
        for (StateListener sl : new ArrayList<>(stateListener)) {
            sl.updateState(state, msg, resid, level, null);
        }
    }

    public static synchronized void updateByteCount(long in, long out) {
        long diffIn = in - mLastIn;
        long diffOut = out - mLastOut;
        mLastIn = in;
        mLastOut = out;
        for (ByteCountListener bcl : new ArrayList<>(byteCountListener)) {
            bcl.updateByteCount(in, out, diffIn, diffOut);
        }
    }
}
