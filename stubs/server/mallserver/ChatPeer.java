/*
 * Part of the mall server stand-in (see MallServer): the live rooms' chat peer, which no server here
 * offers. A WebSocket endpoint on 127.0.0.1 (a free port), served by OkHttp's MockWebServer, which
 * answers each upgrade with a Viewer. Viewers send JSON {username, roomid, action: init|message|likes,
 * message, likes}; the peer relays each to everyone in the room with the room's counts: count (viewers
 * now), look_total (viewers so far), likes (this batch) and likes_total, which it keeps on the room's
 * row ("likes").
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

class ChatPeer implements Closeable {

    private final MallData data;
    private final MockWebServer server = new MockWebServer();
    /** room id -> the viewers' sockets now in it */
    private final Map<String, List<WebSocket>> rooms = new HashMap<>();
    /** room id -> how many have joined it so far */
    private final Map<String, Integer> joined = new HashMap<>();

    ChatPeer(MallData data) throws IOException {
        this.data = data;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Viewer());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The address a room gives as its im_host. */
    String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/chat";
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
    public void close() throws IOException {
        server.shutdown();
    }
}
