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

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.port = server.getLocalPort();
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
			case CMDClient.CMD_INFO_SMS_APPSTORE:
				topUpInfo(c);
				break;
			case CMDClient.PAYCARD:
				payCard(c, r);
				break;
			case CMDClient.CMD_INFO_GIFT:
				c.send(giftInfo());
				break;
			case CMDClient.CMD_SEND_GIFT:
				if (c.acc != null)
					sendGift(c, r.readInt());
				break;
			case CMDClient.CMD_LIST_TRANSACTION:
				if (c.acc != null)
					c.send(transList(c.acc));
				break;
			case CMDClient.CMD_REJECT_TRANSACTION:
				if (c.acc != null)
					rejectTrans(c, r.readInt());
				break;
			case CMDClient.CMD_LIST_REWARD:
				c.send(rewardList());
				break;
			default:
				break;
		}
	}

	// ---- top-up and reward exchange ----

	/** Balance a player must keep after redeeming a gift. */
	static final int SO_DU = 20000;
	static final String[] TELCOS = { "Mobifone", "Vinaphone", "Viettel", "VTC", "FPT", "Megacard", "Ongame" };

	static class Gift {
		final int id, price;
		final String name, telco;

		Gift(int id, String name, int price, String telco) {
			this.id = id;
			this.name = name;
			this.price = price;
			this.telco = telco;
		}
	}

	static final Gift[] CARDS = { new Gift(1, "Thẻ Viettel 10K", 12000, "VTT"), new Gift(2, "Thẻ Mobifone 20K", 24000, "VMS"),
			new Gift(3, "Thẻ Vinaphone 50K", 60000, "VNP"), new Gift(4, "Thẻ Viettel 100K", 120000, "VTT") };
	static final Gift[] GOODS = { new Gift(30, "Móc khóa", 15000, ""), new Gift(31, "Tai nghe", 150000, ""),
			new Gift(32, "Điện thoại", 3000000, "") };

	static class Trans {
		int id, status = 1;
		Account acc;
		Gift gift;
		String time;
	}

	private final List<Trans> transactions = new ArrayList<Trans>();

	/** Answers the top-up dialog: the SMS packages (113), then the top-up switches and store packs (-80). */
	private void topUpInfo(Client c) throws IOException {
		int[][] sms = { { 10000, 8000 }, { 20000, 16000 }, { 50000, 40000 }, { 100000, 80000 } };
		Message m = new Message(CMDClient.CMD_SMS_9029);
		DataOutputStream w = m.writer();
		w.writeShort(sms.length);
		for (int[] p : sms) {
			w.writeUTF("9029");
			w.writeUTF("NAP" + p[0] / 1000 + " ");
			w.writeUTF("VT NAP" + p[0] / 1000 + " ");
			w.writeInt(p[0]);
			w.writeInt(p[1]);
		}
		c.send(m);
		int[] packs = { 1, 2, 5, 10 }, xu = { 18000, 37000, 92000, 190000 };
		m = new Message(CMDClient.CMD_INFO_SMS_APPSTORE);
		w = m.writer();
		w.writeBoolean(true);
		w.writeBoolean(true);
		w.writeShort(packs.length);
		for (int i = 0; i < packs.length; i++) {
			w.writeUTF("com.game.bai.la." + packs[i]);
			w.writeUTF(String.format("%,d XU", xu[i]));
			w.writeInt(packs[i] * 22000);
		}
		c.send(m);
	}

	/** Nothing here can check a scratch card, so every one is refused. */
	private void payCard(Client c, DataInputStream r) throws IOException {
		r.readUTF();
		int type = r.readShort();
		String code = r.readUTF();
		c.send(text(CMDClient.PAYCARD, "Thẻ " + (type >= 0 && type < TELCOS.length ? TELCOS[type] : "")
				+ " mã " + code + " không được chấp nhận, tài khoản chưa được cộng tiền"));
	}

	/** int balance to keep, then the cards and the goods: short count, each id, name, picture link, price, telco. */
	private Message giftInfo() throws IOException {
		Message m = new Message(CMDClient.CMD_INFO_GIFT);
		DataOutputStream w = m.writer();
		w.writeInt(SO_DU);
		for (Gift[] list : new Gift[][] { CARDS, GOODS }) {
			w.writeShort(list.length);
			for (Gift g : list) {
				w.writeInt(g.id);
				w.writeUTF(g.name);
				w.writeUTF("");
				w.writeInt(g.price);
				w.writeUTF(g.telco);
			}
		}
		return m;
	}

	private void sendGift(Client c, int id) throws IOException {
		Gift gift = null;
		for (Gift[] list : new Gift[][] { CARDS, GOODS })
			for (Gift g : list)
				if (g.id == id)
					gift = g;
		String answer;
		if (gift == null)
			answer = "Phần quà không tồn tại";
		else if (c.acc.money - SO_DU <= gift.price)
			answer = String.format("Bạn cần phải có ít nhất %,d để đổi lấy phần quà này", gift.price + SO_DU);
		else {
			c.acc.money -= gift.price;
			Trans t = new Trans();
			t.id = transactions.size() + 1;
			t.acc = c.acc;
			t.gift = gift;
			t.time = new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date());
			transactions.add(t);
			answer = "Đã đổi " + gift.name + ", giao dịch đang chờ duyệt";
		}
		c.send(moneyText(CMDClient.CMD_SEND_GIFT, answer, c.acc.money));
	}

	/** A pending transaction of the player's own is cancelled and its price given back. */
	private void rejectTrans(Client c, int id) throws IOException {
		Trans t = id >= 1 && id <= transactions.size() ? transactions.get(id - 1) : null;
		String answer = "Giao dịch này không thể hủy";
		if (t != null && t.acc == c.acc && t.status == 1) {
			t.status = -1;
			c.acc.money += t.gift.price;
			answer = "Đã hủy giao dịch " + t.gift.name + " và hoàn lại tiền";
		}
		c.send(transList(c.acc));
		c.send(moneyText(CMDClient.CMD_REJECT_TRANSACTION, answer, c.acc.money));
	}

	/** The player's transactions, newest first: short count, each id, gift name, time, status (1 pending, -1 cancelled). */
	private Message transList(Account a) throws IOException {
		List<Trans> own = new ArrayList<Trans>();
		for (int i = transactions.size() - 1; i >= 0; i--)
			if (transactions.get(i).acc == a)
				own.add(transactions.get(i));
		Message m = new Message(CMDClient.CMD_LIST_TRANSACTION);
		m.writer().writeShort(own.size());
		for (Trans t : own) {
			m.writer().writeInt(t.id);
			m.writer().writeUTF(t.gift.name);
			m.writer().writeUTF(t.time);
			m.writer().writeInt(t.status);
		}
		return m;
	}

	/** Everyone's redemptions that were not cancelled, newest first: short count, each name, gift, price, time. */
	private Message rewardList() throws IOException {
		List<Trans> kept = new ArrayList<Trans>();
		for (int i = transactions.size() - 1; i >= 0; i--)
			if (transactions.get(i).status != -1)
				kept.add(transactions.get(i));
		Message m = new Message(CMDClient.CMD_LIST_REWARD);
		m.writer().writeShort(kept.size());
		for (Trans t : kept) {
			m.writer().writeUTF(t.acc.fullName);
			m.writer().writeUTF(t.gift.name);
			m.writer().writeInt(t.gift.price);
			m.writer().writeUTF(t.time);
		}
		return m;
	}

	private static Message moneyText(byte cmd, String text, int money) throws IOException {
		Message m = text(cmd, text);
		m.writer().writeInt(money);
		return m;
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
