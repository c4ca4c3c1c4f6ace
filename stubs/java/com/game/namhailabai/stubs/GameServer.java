package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.Res;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game's server: a plain local server on 127.0.0.1 (args: port, default
 * Res.PORT) with accounts kept in memory. Same framing as NetworkUtil: command byte, payload
 * length int, payload. Lines typed on its console go to every logged-in client as a server
 * message.
 */
public class GameServer {
	static final int START_MONEY = 50000;

	static class Account {
		String nick, pass, fullName, phone = "", lastLogin = "";
		int money = START_MONEY, maxMoney = START_MONEY, avatar;
		byte type;
		boolean editedName;
		final List<Mail> inbox = new ArrayList<Mail>();
	}

	static class Mail {
		int id;
		String from, title, content;
		boolean read;
	}

	class Client extends Thread {
		final Socket socket;
		final DataOutputStream out;
		Account acc;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(socket.getOutputStream());
			setDaemon(true);
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte cmd = in.readByte();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					handle(this, new Message(cmd, data));
				}
			} catch (IOException e) {
			}
			synchronized (GameServer.this) {
				clients.remove(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		synchronized void send(Message m) {
			try {
				byte[] data = m.getData();
				out.writeByte(m.command);
				out.writeInt(data.length);
				out.write(data);
				out.flush();
			} catch (IOException e) {
			}
		}
	}

	public final int port;
	private final ServerSocket server;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final List<Client> clients = new ArrayList<Client>();
	/** Menu content the server's operators set: notice texts, events, past reward exchanges. */
	final List<String> alerts = new ArrayList<String>();
	final List<String[]> events = new ArrayList<String[]>();
	/** full name, gift name, price, time of each exchange. */
	final List<Object[]> rewards = new ArrayList<Object[]>();
	static final String SMS_CHANGE_PASS_SYNTAX = "DMK", SMS_CHANGE_PASS_NUMBER = "8085";
	private int mailIds;

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.port = server.getLocalPort();
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		alerts.add("Chúc bạn chơi bài vui vẻ!");
		alerts.add("Đổi thưởng thẻ cào và quà tặng ngay tại mục Đổi thưởng.");
		events.add(new String[] { "Tặng xu tân thủ", "Mỗi tài khoản mới được tặng " + START_MONEY
				+ " Xu để bắt đầu chơi.", Res.linkForum, today, "31/12/2099" });
		events.add(new String[] { "Vua bài tuần", "Người thắng nhiều ván nhất tuần nhận thẻ cào 100.000đ.",
				Res.linkForum, today, "31/12/2099" });
		rewards.add(new Object[] { "Hoàng Long", "Thẻ Viettel 100K", 120000, today });
		rewards.add(new Object[] { "Minh Anh", "Thẻ Mobifone 50K", 60000, today });
		rewards.add(new Object[] { "Tuấn Kiệt", "Thẻ Vinaphone 20K", 25000, today });
	}

	public static void main(String[] args) throws IOException {
		final GameServer gs = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : Res.PORT);
		Thread console = new Thread(() -> {
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
				for (String line; (line = r.readLine()) != null; )
					if (!line.trim().isEmpty())
						gs.broadcast(line.trim());
			} catch (IOException e) {
			}
		});
		console.setDaemon(true);
		console.start();
		System.out.println("GameServer listening on 127.0.0.1:" + gs.port);
		gs.acceptLoop();
	}

	public GameServer start() {
		Thread t = new Thread(this::acceptLoop, "game-server");
		t.setDaemon(true);
		t.start();
		return this;
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Client c = new Client(server.accept());
				synchronized (this) {
					clients.add(c);
				}
				c.start();
			} catch (IOException e) {
			}
		}
	}

	synchronized void broadcast(String text) {
		for (Client c : clients)
			if (c.acc != null)
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, text));
	}

	private synchronized void handle(Client c, Message m) throws IOException {
		DataInputStream r = m.reader();
		switch (m.command) {
			case CMDClient.CMD_LOGIN: {
				String nick = r.readUTF(), pass = r.readUTF();
				Account a = accounts.get(nick.toLowerCase());
				if (a == null)
					c.send(loginFail("Tài khoản " + nick + " không tồn tại"));
				else if (!a.pass.equals(pass))
					c.send(loginFail("Mật khẩu không đúng"));
				else
					login(c, a);
				break;
			}
			case CMDClient.CMD_LOGIN_OPENID: {
				String token = r.readUTF();
				Account a = tokens.get(token);
				if (a == null) {
					String nick;
					for (int i = accounts.size() + 1; accounts.containsKey(nick = "fb" + i); i++)
						;
					a = newAccount(nick, "");
					tokens.put(token, a);
				}
				login(c, a);
				break;
			}
			case CMDClient.CMD_REGISTER: {
				String nick = r.readUTF(), pass = r.readUTF(), phone = r.readUTF();
				int check = checkName(nick);
				if (check != 0) {
					c.send(text(CMDClient.CMD_REGISTER, check == -2 ? "Tên đăng nhập này đã được sử dụng"
							: check == -1 ? "Tên đăng nhập không được chứa ký tự đặc biệt!"
							: "Tên đăng nhập có độ dài không hợp lệ"));
					break;
				}
				Account a = newAccount(nick, pass);
				a.phone = phone;
				a.type = 1;
				login(c, a);
				break;
			}
			case CMDClient.CMD_CHECK_USERNAME: {
				Message ans = new Message(CMDClient.CMD_CHECK_USERNAME);
				ans.writer().writeByte(checkName(r.readUTF()));
				c.send(ans);
				break;
			}
			case CMDClient.CMD_GET_PASS: {
				String nick = r.readUTF();
				Account a = accounts.get(nick.toLowerCase());
				String answer;
				if (a == null)
					answer = "Tài khoản " + nick + " không tồn tại";
				else if (a.phone.isEmpty())
					answer = "Tài khoản " + nick + " chưa đăng ký số điện thoại, vui lòng liên hệ CSKH để lấy lại mật khẩu";
				else {
					System.out.println("SMS to " + a.phone + ": mat khau cua " + a.nick + " la " + a.pass);
					answer = "Mật khẩu đã được gửi tới số điện thoại " + a.phone;
				}
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, answer));
				break;
			}
			case CMDClient.CMD_UPDATE_PROFILE:
				if (c.acc != null)
					updateProfile(c, r.readInt(), r.readUTF());
				break;
			case CMDClient.CMD_GET_INBOX_MESSAGE:
				if (c.acc != null)
					sendInbox(c);
				break;
			case CMDClient.CMD_READ_MESSAGE:
				if (c.acc != null)
					readMail(c.acc, r.readInt());
				break;
			case CMDClient.CMD_LIST_REWARD:
				c.send(rewardList());
				break;
			case CMDClient.CMD_GIFTCODE:
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Mã quà tặng " + r.readUTF() + " không hợp lệ hoặc đã được sử dụng"));
				break;
			case CMDClient.CMD_UPDATE_VERSION_NEW:
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Bạn đang dùng phiên bản mới nhất (" + Res.version + ")"));
				break;
			case CMDClient.INTRODUCE_FRIEND:
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Mời bạn bè đăng ký tài khoản để cùng chơi. Hiện có "
						+ accounts.size() + " người chơi."));
				break;
			default:
				break;
		}
	}

	/** Types as the client sends them: 0 display name, 2 avatar (no answer), 5 phone number. */
	private void updateProfile(Client c, int type, String value) throws IOException {
		Account a = c.acc;
		String error = null;
		if (type == 2) {
			a.avatar = Integer.parseInt(value);
			return;
		} else if (type == 0) {
			if (a.editedName)
				error = "Tên hiển thị chỉ được đổi một lần";
			else if (value.length() < 3 || value.length() > 20)
				error = "Tên hiển thị phải từ 3 đến 20 ký tự";
			else {
				a.fullName = value;
				a.editedName = true;
			}
		} else if (type == 5) {
			if (!a.phone.isEmpty())
				error = "Tài khoản đã có số điện thoại";
			else if (!value.matches("0[0-9]{9,10}"))
				error = "Số điện thoại không hợp lệ";
			else
				a.phone = value;
		} else
			return;
		Message m = new Message(CMDClient.CMD_UPDATE_PROFILE);
		m.writer().writeByte(error == null ? 1 : 0);
		m.writer().writeUTF(error == null ? "Cập nhật thông tin thành công" : error);
		m.writer().writeInt(type);
		m.writer().writeUTF(type == 0 ? a.fullName : a.phone);
		c.send(m);
	}

	private byte checkName(String nick) {
		if (nick.length() < 6 || nick.length() > 15)
			return -3;
		for (char ch : nick.toCharArray())
			if (!(ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z'))
				return -1;
		return accounts.containsKey(nick.toLowerCase()) ? (byte) -2 : 0;
	}

	private Account newAccount(String nick, String pass) {
		Account a = new Account();
		a.nick = nick;
		a.fullName = nick;
		a.pass = pass;
		accounts.put(nick.toLowerCase(), a);
		mail(a, "Chào mừng " + nick, "Chào mừng " + nick + "! Chúc bạn chơi vui vẻ.");
		mail(a, "Quà tân thủ", "Bạn đã được tặng " + START_MONEY + " Xu khi tạo tài khoản.");
		return a;
	}

	/** Reply to every login: byte 1, then the fields MessageHandler reads into MainInfo. */
	private void login(Client c, Account a) throws IOException {
		c.acc = a;
		Message m = new Message(CMDClient.CMD_LOGIN);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeUTF(a.nick);
		w.writeUTF(a.fullName);
		w.writeInt(a.money);
		w.writeInt(1);
		w.writeInt(a.avatar);
		w.writeUTF(a.phone);
		w.writeUTF("");
		w.writeUTF("");
		w.writeUTF("");
		w.writeByte(a.type);
		w.writeBoolean(a.editedName);
		w.writeInt(0);
		w.writeInt(0);
		w.writeInt(0);
		w.writeInt(a.maxMoney);
		w.writeUTF(a.lastLogin);
		a.lastLogin = new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date());
		c.send(m);
		sendMenuInfo(c, a);
	}

	/** After each login: notice texts, events, reward winners, the unread count, the change-password SMS. */
	private void sendMenuInfo(Client c, Account a) throws IOException {
		Message m = new Message(CMDClient.CMD_ALERT_LINK);
		m.writer().writeInt(alerts.size() + 1);
		for (String s : alerts)
			m.writer().writeUTF(s);
		m.writer().writeUTF("Hiện có " + clients.size() + " người chơi trực tuyến.");
		c.send(m);
		m = new Message(CMDClient.CMD_NEW_EVENT);
		m.writer().writeInt(events.size());
		for (String[] e : events)
			for (String s : e)
				m.writer().writeUTF(s);
		c.send(m);
		c.send(rewardList());
		int unread = 0;
		for (Mail mail : a.inbox)
			if (!mail.read)
				unread++;
		m = new Message(CMDClient.CMD_UNREAD_MESSAGE);
		m.writer().writeInt(unread);
		c.send(m);
		m = new Message(CMDClient.CMD_SMS);
		m.writer().writeUTF(SMS_CHANGE_PASS_SYNTAX);
		m.writer().writeUTF(SMS_CHANGE_PASS_NUMBER);
		c.send(m);
	}

	private Message rewardList() throws IOException {
		Message m = new Message(CMDClient.CMD_LIST_REWARD);
		m.writer().writeInt(rewards.size());
		for (Object[] rw : rewards) {
			m.writer().writeUTF((String) rw[0]);
			m.writer().writeUTF((String) rw[1]);
			m.writer().writeInt((Integer) rw[2]);
			m.writer().writeUTF((String) rw[3]);
		}
		return m;
	}

	void mail(Account a, String title, String content) {
		Mail mail = new Mail();
		mail.id = ++mailIds;
		mail.from = "Hệ thống";
		mail.title = title;
		mail.content = content;
		a.inbox.add(0, mail);
	}

	private void sendInbox(Client c) throws IOException {
		Message m = new Message(CMDClient.CMD_GET_INBOX_MESSAGE);
		m.writer().writeInt(c.acc.inbox.size());
		for (Mail mail : c.acc.inbox) {
			m.writer().writeInt(mail.id);
			m.writer().writeUTF(mail.from);
			m.writer().writeUTF(mail.title);
			m.writer().writeUTF(mail.content);
			m.writer().writeBoolean(mail.read);
		}
		c.send(m);
	}

	private void readMail(Account a, int id) {
		for (Mail mail : a.inbox)
			if (mail.id == id)
				mail.read = true;
	}

	private static Message loginFail(String text) throws IOException {
		Message m = new Message(CMDClient.CMD_LOGIN);
		m.writer().writeByte(0);
		m.writer().writeUTF(text);
		return m;
	}

	private static Message text(byte cmd, String text) {
		Message m = new Message(cmd);
		try {
			m.writer().writeUTF(text);
		} catch (IOException e) {
		}
		return m;
	}
}
