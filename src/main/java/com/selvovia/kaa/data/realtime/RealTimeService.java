/*
 * Holds one static Socket.IO connection to the realtime server. init builds the socket, logs
 * connect and disconnect, and connects, and each connect event joins the current user's channel.
 * addEventListener creates the socket on demand and adds a handler only to events that have none
 * yet; disconnect closes it and clears the field so the next init starts over.
 */
package com.selvovia.kaa.data.realtime;

import android.util.Log;

import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.LogUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeService {
    private static final String TAG = "SOCKET";
    private static final String KEY_CHANNEL = "channel";
    private static final String EVENT_JOIN_CHANNEL = "joinChannel";

    private static Socket socket;

    public static void init() {
        try {
            socket = IO.socket(Constants.server("https://socketio.realtime.example"));
        } catch (Exception e) {
            LogUtil.logException(e);
            // On a rejected URI no handlers are registered and socket keeps its previous value.
            return;
        }

        socket.on(Socket.EVENT_CONNECT, args -> {
            Log.i(TAG, "connect");
            // Runs on each connect event, so every new connection joins the channel.
            validateUser();
        }).on(Socket.EVENT_DISCONNECT, args -> {
            Log.wtf(TAG, "disconnect");
        });

        socket.connect();
    }

    public static void disconnect() {
        if (socket == null) {
            return;
        }

        socket.disconnect();
        socket.close();
        socket = null;
    }

    // Joins the current user's websocket channel
    private static void validateUser() {
        JSONObject user = new JSONObject();
        try {
            // UserManager.getCurrent() must return a user here; the emitted body is {"channel":
            // that user's channel}.
            user.put(KEY_CHANNEL, UserManager.getCurrent().getWebsocketChannel());
        } catch (JSONException e) {
            LogUtil.logException(e);
            return;
        }

        socket.emit(EVENT_JOIN_CHANNEL, user);
    }

    public static void addEventListener(String eventType, Emitter.Listener listener) {
        if (socket == null) {
            init();
        }

        // Rechecked because init may fail and leave socket null; a second listener for an event
        // that already has one is dropped.
        if (socket != null && !socket.hasListeners(eventType)) {
            socket.on(eventType, listener);
        }
    }
}
