/*
 * Stand-in for KAA's servers, which can't be reached from here: the REST API (the app's
 * https://api.stepsapp.example/api/), its remote config, the map tiles host and the socket.io channel
 * (https://socketio.realtime.example). One local port serves them all: socket.io through netty-socketio,
 * every other request through Api, which answers from the data it holds (seeded from seed.json).
 * The app reaches it through the setting `kaa.server` (util/Constants.server).
 */
package kaaserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Map;

public final class KaaServer {

    private final SocketIOServer socketServer;
    private volatile Api api;
    private final int port;

    private KaaServer(int port) {
        this.port = port;
        api = new Api(Store.seed(), this);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAllowCustomRequests(true);
        config.setMaxHttpContentLength(16 * 1024 * 1024);
        socketServer = new SocketIOServer(config);
        socketServer.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                super.initChannel(ch);
                ch.pipeline().replace(WRONG_URL_HANDLER, "api", new ApiHandler());
            }
        });
        socketServer.addEventListener("joinChannel", Map.class,
                (client, data, ack) -> client.joinRoom(String.valueOf(data.get("channel"))));
        try {
            socketServer.start();
        } catch (Exception e) { // the port was taken meanwhile: free the server's threads, and start() tries another
            socketServer.stop();
            throw e;
        }
    }

    /** Starts a server on a free port of this machine, on another one when a process takes that port first. */
    public static KaaServer start() {
        for (int tries = 1; ; tries++) {
            try (ServerSocket socket = new ServerSocket(0)) {
                int free = socket.getLocalPort();
                socket.close();
                return new KaaServer(free);
            } catch (BindException e) {
                if (tries == 10) {
                    throw new IllegalStateException(e);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The address to give the app's `kaa.server` setting. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public Api api() {
        return api;
    }

    /** Forgets all that was sent and every session: back to the seed. */
    public void reset() {
        api = new Api(Store.seed(), this);
    }

    public void stop() {
        socketServer.stop();
    }

    /** Whether a socket.io client has joined the channel. */
    public boolean joined(String channel) {
        return !socketServer.getRoomOperations(channel).getClients().isEmpty();
    }

    /** Sends a socket.io event to every client that joined the channel. */
    void emit(String channel, String event, JsonObject data) {
        try {
            // as a Jackson tree, which netty-socketio writes as it is (numbers stay whole)
            socketServer.getRoomOperations(channel).sendEvent(event, new ObjectMapper().readTree(data.toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @ChannelHandler.Sharable
    private final class ApiHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            Api.Reply reply;
            try {
                reply = api.handle(request.method().name(), request.uri(),
                        request.headers().get(HttpHeaderNames.AUTHORIZATION),
                        request.headers().get(HttpHeaderNames.CONTENT_TYPE),
                        ByteBufUtil.getBytes(request.content()));
            } finally {
                request.release();
            }
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status), Unpooled.wrappedBuffer(reply.body));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, reply.contentType);
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.body.length);
            ctx.channel().writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
