/*
 * Keeps one lazily created XMPP connection in a singleton, and RoomPacketListener receives every
 * incoming Message on it. joinMultiUserChat sends a presence to the occupant address and waits up
 * to ten seconds for the room's answer. It then records the room in joinedRooms, which leaveMuc
 * and the listener both use. setRecevier sets the target for all three send methods, and each of
 * them goes through sendMsgWithParms, which puts the message type in a params extension. Messages
 * from joined rooms are saved and broadcast, and the rest become NoticeEvents.
 */
package com.zenreren.tyjx.multichatroom.xmpp;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zenreren.tyjx.multichatroom.activity.MyApplication;
import com.zenreren.tyjx.multichatroom.constants.Constants;
import com.zenreren.tyjx.multichatroom.db.MsgDbHelper;
import com.zenreren.tyjx.multichatroom.model.ChatItem;
import com.zenreren.tyjx.multichatroom.model.NoticeEvent;
import com.zenreren.tyjx.multichatroom.model.Room;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.tyjx.multichatroom.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播聊天室的 XMPP(Openfire) 客户端：连接、注册账号、加入/离开群聊房间、
 * 发送文字/图片/语音/点赞消息，并把房间里收到的消息存入 MsgDbHelper 后广播 "ChatNewMsg"。
 * 房间地址为 房间名@conference.SERVER_HOST，昵称为 Constants.USER_NAME。
 * 消息类型和附加参数放在消息的 params 扩展里。
 */
public class XmppTool {
    private static final String TAG = "XmppTool";
    /**
     * Milliseconds to wait for the answer to a registration or a room join before treating it as
     * failed.
     */
    private static final long REPLY_TIMEOUT = 10000;
    public static final String PARAMS_ELEMENT = "params";
    /**
     * The receiver looks up the extension by this exact element and namespace pair, so sender and
     * receiver must use the same values.
     */
    public static final String PARAMS_NAMESPACE = "urn:tyjx:chat:params";
    public static final String KEY_MSG_TYPE = "msgType";

    private static XmppTool instance;

    private XMPPConnection connection;
    private String receiverRoom;
    private int receiverChatType = 1;
    /**
     * Maps each full room address to the room name used when joining. The listener drops messages
     * from any address not listed here.
     */
    private final Map<String, String> joinedRooms = new HashMap<>();

    private XmppTool() {
    }

    public static synchronized XmppTool getInstance() {
        if (instance == null) {
            instance = new XmppTool();
        }
        return instance;
    }

    /**
     * 当前连接；没有连接时按 Constants 里的服务器地址新建并连上，连接失败返回 null。
     */
    public synchronized XMPPConnection getConnection() {
        // A replacement connection is only connected, not logged in, so isconnected and the
        // authentication check in joinMultiUserChat stay false for it.
        if (connection == null || !connection.isConnected()) {
            if (TextUtils.isEmpty(Constants.SERVER_HOST)) {
                return null;
            }
            try {
                ConnectionConfiguration config = new ConnectionConfiguration(Constants.SERVER_HOST, Constants.SERVER_PORT);
                // With security disabled no TLS is negotiated. No initial presence is sent and the
                // roster is not fetched.
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                config.setSendPresence(false);
                config.setRosterLoadedAtLogin(false);
                XMPPConnection newConnection = new XMPPTCPConnection(config);
                newConnection.connect();
                connection = newConnection;
                // A listener is added to each new connection. The filter lets every Message
                // through, and the listener itself narrows them down to joined rooms.
                connection.addPacketListener(new RoomPacketListener(), new PacketFilter() {
                    @Override
                    public boolean accept(Packet packet) {
                        return packet instanceof Message;
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "getConnection: " + e);
                connection = null;
            }
        }
        return connection;
    }

    /**
     * 是否已连上并登录。
     */
    public boolean isconnected() {
        // Unlike getConnection, which only needs an open socket, this also requires a logged-in
        // session.
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    public synchronized void closeConnection() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection = null;
        }
        // Room memberships end with the connection, so joinedRooms is cleared even when there was
        // no connection.
        joinedRooms.clear();
    }

    /**
     * 注册账号，返回服务器的应答（超时或连不上时为 null）。
     */
    public IQ regist(String userName, String pwd) throws Exception {
        XMPPConnection con = getConnection();
        if (con == null) {
            return null;
        }
        Registration registration = new Registration();
        registration.setType(IQ.Type.SET);
        registration.setTo(con.getServiceName());
        Map<String, String> attributes = new HashMap<>();
        attributes.put("username", userName);
        attributes.put("password", pwd);
        registration.setAttributes(attributes);
        // The collector matches the answer by packet ID and is created before sending, so a reply
        // that comes back fast is not missed.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(registration.getPacketID()));
        try {
            con.sendPacket(registration);
            // nextResult returns null when nothing arrives within REPLY_TIMEOUT.
            return (IQ) collector.nextResult(REPLY_TIMEOUT);
        } finally {
            // Cancelling removes the collector from the connection, whether the call succeeded,
            // timed out or threw.
            collector.cancel();
        }
    }

    /**
     * 本次登录后加入的房间。
     */
    public List<Room> getMyRooms() {
        List<Room> rooms = new ArrayList<>();
        for (Map.Entry<String, String> entry : joinedRooms.entrySet()) {
            rooms.add(new Room(entry.getKey(), entry.getValue()));
        }
        return rooms;
    }

    private static String roomJid(String roomName) {
        return roomName + "@conference." + Constants.SERVER_HOST;
    }

    /**
     * 以昵称 user 加入房间 roomName，收到房间的应答且没有错误时返回 true。
     *
     * @param withHistory 是否要求服务器补发历史消息
     */
    public boolean joinMultiUserChat(String user, String roomName, boolean withHistory) {
        XMPPConnection con = getConnection();
        if (con == null || !con.isAuthenticated() || TextUtils.isEmpty(roomName)) {
            return false;
        }
        String roomJid = roomJid(roomName);
        // The occupant address ends with the nickname. The room confirms the join with a presence
        // from this same address, which the filter compares without regard to case.
        final String occupant = roomJid + "/" + user;
        Presence presence = new Presence(Presence.Type.available);
        presence.setTo(occupant);
        presence.addExtension(new MucJoinExtension(withHistory));
        PacketCollector collector = con.createPacketCollector(new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                return packet instanceof Presence && occupant.equalsIgnoreCase(packet.getFrom());
            }
        });
        try {
            con.sendPacket(presence);
            Packet reply = collector.nextResult(REPLY_TIMEOUT);
            // The join fails, and the room is not recorded, when no reply comes within the
            // timeout, the reply carries an error, or its type is error.
            if (reply == null || reply.getError() != null || ((Presence) reply).getType() == Presence.Type.error) {
                return false;
            }
            // Entries are keyed by room address, so joining the same room again only overwrites
            // its entry.
            joinedRooms.put(roomJid, roomName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            collector.cancel();
        }
    }

    /**
     * 离开房间。
     */
    public void leaveMuc(String roomName) {
        if (!isconnected() || TextUtils.isEmpty(roomName)) {
            return;
        }
        String roomJid = roomJid(roomName);
        Presence presence = new Presence(Presence.Type.unavailable);
        // The occupant address always uses Constants.USER_NAME as the nickname.
        presence.setTo(roomJid + "/" + Constants.USER_NAME);
        try {
            connection.sendPacket(presence);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The room is removed even when sending failed, so the listener stops saving that room's
        // messages.
        joinedRooms.remove(roomJid);
    }

    /**
     * 之后发送的消息发往哪个房间/用户。chatType 0 单聊，1 群聊。
     */
    public void setRecevier(String chatName, int chatType) {
        this.receiverRoom = chatName;
        this.receiverChatType = chatType;
    }

    public void sendMsg(String msg, int chatType) throws Exception {
        sendMsgWithParms(msg, new String[]{}, new Object[]{}, chatType, XmppMsgType.TEXT);
    }

    public void sendImage(String url, String localPath, int chatType) throws Exception {
        sendMsgWithParms(url, new String[]{}, new Object[]{}, chatType, XmppMsgType.IMAGE);
    }

    public void sendLikeMsg(String like, int chatType) throws Exception {
        sendMsgWithParms(like, new String[]{}, new Object[]{}, chatType, XmppMsgType.LIKE);
    }

    /**
     * 发送一条消息，keys/values 作为附加参数一起发送。没有连接或没有接收方时抛出异常，由调用方重发。
     */
    public void sendMsgWithParms(String msg, String[] keys, Object[] values, int chatType, XmppMsgType msgType) throws Exception {
        if (!isconnected()) {
            throw new IllegalStateException("not connected");
        }
        if (TextUtils.isEmpty(receiverRoom)) {
            throw new IllegalStateException("no receiver");
        }
        Message message = new Message();
        // chatType 1 sends to the room address as groupchat. Any other value sends to
        // receiverRoom@SERVER_HOST as a one-to-one chat.
        if (chatType == 1) {
            message.setTo(roomJid(receiverRoom));
            message.setType(Message.Type.groupchat);
        } else {
            message.setTo(receiverRoom + "@" + Constants.SERVER_HOST);
            message.setType(Message.Type.chat);
        }
        message.setBody(msg);
        DefaultPacketExtension params = new DefaultPacketExtension(PARAMS_ELEMENT, PARAMS_NAMESPACE);
        params.setValue(KEY_MSG_TYPE, msgType.name());
        // Keys and values are paired by index up to the shorter array, null values are skipped,
        // and each value is sent as String.valueOf text. Example: keys {imgData} with one value
        // sends msgType and imgData.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (values[i] != null) {
                params.setValue(keys[i], String.valueOf(values[i]));
            }
        }
        message.addExtension(params);
        connection.sendPacket(message);
    }

    /**
     * 收到的消息：房间消息存库并广播 "ChatNewMsg"（自己发的由服务器回传，记为发出），
     * 房间的系统通知转成 NoticeEvent。
     */
    private class RoomPacketListener implements PacketListener {
        @Override
        public void processPacket(Packet packet) {
            // The connection's filter only lets Message packets through, so this cast holds.
            Message message = (Message) packet;
            String from = message.getFrom();
            if (from == null) {
                return;
            }
            int slash = from.indexOf('/');
            String roomJid = slash >= 0 ? from.substring(0, slash) : from;
            String nick = slash >= 0 ? from.substring(slash + 1) : "";
            String roomName = joinedRooms.get(roomJid);
            if (roomName == null) {
                return;
            }
            // Messages from the room itself (empty nick) or of a type other than groupchat are
            // treated as notices, and only a non-empty body is posted.
            if (message.getType() != Message.Type.groupchat || nick.isEmpty()) {
                if (!TextUtils.isEmpty(message.getBody())) {
                    EventBus.getDefault().post(new NoticeEvent(message.getBody()));
                }
                return;
            }
            String body = message.getBody();
            if (body == null) {
                return;
            }
            DefaultPacketExtension params = message.getExtension(PARAMS_ELEMENT, PARAMS_NAMESPACE);
            String type = params != null ? params.getValue(KEY_MSG_TYPE) : null;
            // Likes stop here, so they are neither saved nor broadcast.
            if (XmppMsgType.LIKE.name().equals(type)) {
                return;
            }
            // For audio, the Base64 data is in the imgData parameter. The body becomes the saved
            // local path, or stays the same if saving fails.
            if (XmppMsgType.AUDIO.name().equals(type) && params.getValue("imgData") != null) {
                body = saveAudio(body, params.getValue("imgData"));
            }
            // A nick equal to Constants.USER_NAME gives 1 and any other nick gives 0.
            int inOrOut = nick.equals(Constants.USER_NAME) ? 1 : 0;
            ChatItem item = new ChatItem(1, roomName, from, null, body, DateUtil.now_MM_dd_HH_mm_ss(), inOrOut, 0);
            // Without an application instance the message is neither saved nor broadcast.
            if (MyApplication.getInstance() != null) {
                MsgDbHelper.getInstance(MyApplication.getInstance()).saveChatMsg(item);
                MyApplication.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
            }
        }
    }

    /**
     * 把语音消息的 Base64 内容存到 SAVE_SOUND_PATH，返回本地路径。
     */
    private static String saveAudio(String name, String base64) {
        File dir = new File(Constants.SAVE_SOUND_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name comes from FileUtil.getFileName applied to the body, and FileOutputStream
        // overwrites any file with that name.
        File file = new File(dir, FileUtil.getFileName(name));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Base64.decode throws IllegalArgumentException on bad input; that error and write
            // errors both return the body unchanged.
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return name;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 加入房间时带的 muc 扩展；不要历史消息时请求 0 条。
     */
    private static class MucJoinExtension implements org.jivesoftware.smack.packet.PacketExtension {
        private final boolean withHistory;

        MucJoinExtension(boolean withHistory) {
            this.withHistory = withHistory;
        }

        @Override
        public String getElementName() {
            return "x";
        }

        @Override
        public String getNamespace() {
            return "http://jabber.org/protocol/muc";
        }

        @Override
        public CharSequence toXML() {
            // Without history the element asks for zero stanzas, so the room sends no earlier
            // messages on join. With history the server's default amount applies.
            return withHistory ? "<x xmlns='http://jabber.org/protocol/muc'/>"
                    : "<x xmlns='http://jabber.org/protocol/muc'><history maxstanzas='0'/></x>";
        }
    }
}
