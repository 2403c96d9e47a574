/*
 * Feeds SAEngine signals into the WebSocket server's message handling in place of a real socket.
 * Connect, disconnect, login and reconnect do nothing, and the connection state always reads
 * Connected.
 */
package com.ixtavan.player.playback.mockserver;

import com.ixtavan.player.sae.SAEngine;
import com.ixtavan.player.sae.signal.Signal;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.network.LPWSServer;

import java.util.List;

public class LPMockWSServer extends LPWSServer implements SAEngine.OnSignalListener {
    private SAEngine mSAEngine;

    public LPMockWSServer(SAEngine saEngine) {
        mSAEngine = saEngine;
        // Registering here lets signals flow as soon as the engine emits them, with no connect()
        // call needed.
        mSAEngine.setOnSignalListener(this);
    }

    public final SAEngine getSAEngine() {
        return mSAEngine;
    }

    @Override
    public void onSignalRecv(SAEngine engine, List<? extends Signal> signals) {
        for (Signal signal : signals) {
            // Each signal's text goes through onMessage in list order; the client argument is null
            // because there is no socket.
            onMessage(null, signal.toString());
        }
    }

    @Override
    public final void setClientName(String clientName) {

    }

    @Override
    public final void connect() {

    }

    @Override
    public final void disconnect() {

    }

    @Override
    public final BJWebSocketClient.State getWSConnectionState() {
        return BJWebSocketClient.State.Connected;
    }


    @Override
    public final String getCurrentIpAddress() {
        return "local://mockserver";
    }

    @Override
    public final void onReconnect(BJWebSocketClient wsClient) {

    }

    @Override
    protected final void sendLoginRequest(String json) {

    }

    @Override
    public void onFailure(BJWebSocketClient wsClient, Throwable cause) {

    }
}
