/*
 * Part of the mall server stand-in (see MallServer): the live rooms' chat peer, which no server here
 * offers. A WebSocket endpoint on 127.0.0.1 (a free port) whose frames are OkHttp's own WebSocket
 * implementation (okhttp3.internal.ws, server side); only the HTTP upgrade is written here. Viewers
 * send JSON {username, roomid, action: init|message|likes, message, likes}; the peer relays each to
 * everyone in the room with the room's counts: count (viewers now), look_total (viewers so far),
 * likes (this batch) and likes_total, which it keeps on the room's row ("likes").
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

class ChatPeer implements Closeable {

    private final MallData data;
    private final ServerSocket serverSocket;
    /** room id -> the viewers' sockets now in it */
    private final Map<String, List<WebSocket>> rooms = new HashMap<>();
    /** room id -> how many have joined it so far */
    private final Map<String, Integer> joined = new HashMap<>();
    private final List<Socket> sockets = new ArrayList<>();

    ChatPeer(MallData data) throws IOException {
        this.data = data;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "chat-peer");
        accept.setDaemon(true);
        accept.start();
    }

    /** The address a room gives as its im_host. */
    String url() {
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/chat";
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                synchronized (sockets) {
                    sockets.add(socket);
                }
                Thread reader = new Thread(() -> serve(socket), "chat-peer-viewer");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    /** Answers the upgrade, then reads the viewer's frames until the socket closes. */
    private void serve(Socket socket) {
        RealWebSocket webSocket = null;
        try {
            BufferedSource source = Okio.buffer(Okio.source(socket));
            BufferedSink sink = Okio.buffer(Okio.sink(socket));
            String key = null;
            String line;
            while ((line = source.readUtf8LineStrict()).length() > 0) {
                if (line.toLowerCase(Locale.US).startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                sink.writeUtf8("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n").flush();
                socket.close();
                return;
            }
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8));
            sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").flush();
            Request request = new Request.Builder().url("http://127.0.0.1:" + serverSocket.getLocalPort() + "/chat").build();
            webSocket = new RealWebSocket(request, new Viewer(), new SecureRandom(), 0);
            webSocket.initReaderAndWriter("chat-peer", new RealWebSocket.Streams(false, source, sink) {
                @Override
                public void close() throws IOException {
                    socket.close();
                }
            });
            webSocket.loopReader();
        } catch (Exception e) {
            // the viewer went away: the socket's writer stops too
            if (webSocket != null) webSocket.failWebSocket(e, null);
        }
    }

    /** One viewer's socket: what it sends goes to the whole room. */
    private class Viewer extends WebSocketListener {
        private String room;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject in = JSON.parseObject(text);
            String roomId = in.getString("roomid");
            JSONObject out = new JSONObject(true);
            out.put("action", in.getString("action"));
            out.put("username", in.getString("username"));
            synchronized (data) {
                JSONObject row = data.find("lives", "id", roomId);
                if (row == null) return;
                switch (String.valueOf(in.getString("action"))) {
                    case "init":
                        leave(webSocket);
                        room = roomId;
                        rooms.computeIfAbsent(roomId, k -> new ArrayList<>()).add(webSocket);
                        joined.merge(roomId, 1, Integer::sum);
                        break;
                    case "message":
                        out.put("message", in.getString("message"));
                        break;
                    case "likes":
                        int likes = Math.max(0, in.getIntValue("likes"));
                        row.put("likes", row.getIntValue("likes") + likes);
                        out.put("likes", likes);
                        break;
                    default:
                        return;
                }
                out.put("count", rooms.getOrDefault(roomId, new ArrayList<>()).size());
                out.put("look_total", joined.getOrDefault(roomId, 0));
                out.put("likes_total", row.getIntValue("likes"));
                for (WebSocket viewer : new ArrayList<>(rooms.getOrDefault(roomId, new ArrayList<>()))) {
                    viewer.send(out.toJSONString());
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
            gone(webSocket);
        }

        private void gone(WebSocket webSocket) {
            synchronized (data) {
                leave(webSocket);
            }
        }

        private void leave(WebSocket webSocket) {
            if (room != null && rooms.containsKey(room)) rooms.get(room).remove(webSocket);
        }
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        synchronized (sockets) {
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }
}
