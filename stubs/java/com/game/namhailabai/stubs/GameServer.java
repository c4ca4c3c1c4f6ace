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
import java.util.Random;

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
		startTaiXiu();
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
			case CMDClient.CMD_MINIGAME_INFO:
				txInfo(c);
				break;
			case CMDClient.CMD_MINIGAME_RISE:
				txRise(c, r.readByte(), r.readInt());
				break;
			case CMDClient.CMD_TOP_ROUNDMINIGAME:
				txTop(c);
				break;
			case CMDClient.INTRODUCE_FRIEND:
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Mời bạn bè đăng ký tài khoản để cùng chơi. Hiện có "
						+ accounts.size() + " người chơi."));
				break;
			default:
				break;
		}
	}

	// Tài xỉu: rounds on the server's own clock, a betting phase then a wait showing the dice.
	static final int TX_BET = 20000, TX_WAIT = 10000;
	private final Random random = new Random();
	private final Map<Account, int[]> txBets = new HashMap<Account, int[]>(); // stake on {xỉu, tài}
	private final Map<Account, Integer> txWon = new HashMap<Account, Integer>();
	private final List<Byte> txHistory = new ArrayList<Byte>();
	private final byte[] txFaces = new byte[3];
	private int txId;
	private boolean txBetting;
	private long txEnd;

	private void startTaiXiu() {
		Thread t = new Thread(() -> {
			try {
				while (!server.isClosed()) {
					txStart();
					Thread.sleep(TX_BET);
					txFinish();
					Thread.sleep(TX_WAIT);
				}
			} catch (Exception e) {
			}
		}, "tai-xiu");
		t.setDaemon(true);
		t.start();
	}

	private synchronized void txStart() throws IOException {
		txId++;
		txBetting = true;
		txEnd = System.currentTimeMillis() + TX_BET;
		txBets.clear();
		txFaces[0] = txFaces[1] = txFaces[2] = 0;
		Message m = new Message(CMDClient.CMD_MINIGAME_START);
		m.writer().writeInt(TX_BET);
		for (Client c : clients)
			if (c.acc != null)
				c.send(m);
	}

	/** Rolls the dice and pays the winning side twice its stake. */
	private synchronized void txFinish() throws IOException {
		txBetting = false;
		txEnd = System.currentTimeMillis() + TX_WAIT;
		for (int i = 0; i < 3; i++)
			txFaces[i] = (byte) (1 + random.nextInt(6));
		int win = txFaces[0] + txFaces[1] + txFaces[2] <= 10 ? 0 : 1;
		txHistory.add((byte) win);
		if (txHistory.size() > 20)
			txHistory.remove(0);
		for (Map.Entry<Account, int[]> e : txBets.entrySet()) {
			int stake = e.getValue()[win];
			if (stake > 0) {
				e.getKey().money += 2 * stake;
				Integer won = txWon.get(e.getKey());
				txWon.put(e.getKey(), (won == null ? 0 : won) + stake);
			}
		}
		int[] totals = txTotals();
		for (Client c : clients) {
			if (c.acc == null)
				continue;
			int[] mine = txBets.get(c.acc);
			Message m = new Message(CMDClient.CMD_MINIGAME_FINISH);
			DataOutputStream w = m.writer();
			w.write(txFaces);
			for (int v : totals)
				w.writeInt(v);
			w.writeInt(mine == null ? 0 : 2 * mine[win]);
			w.writeInt(0);
			w.writeInt(c.acc.money);
			w.writeInt(TX_WAIT);
			c.send(m);
		}
	}

	/** Money on tài, on xỉu, then players on tài, on xỉu. */
	private int[] txTotals() {
		int[] t = new int[4];
		for (int[] b : txBets.values()) {
			t[0] += b[1];
			t[1] += b[0];
			if (b[1] > 0)
				t[2]++;
			if (b[0] > 0)
				t[3]++;
		}
		return t;
	}

	private void txInfo(Client c) throws IOException {
		int[] totals = txTotals();
		int[] mine = c.acc == null ? null : txBets.get(c.acc);
		int left = (int) Math.max(0, txEnd - System.currentTimeMillis());
		Message m = new Message(CMDClient.CMD_MINIGAME_INFO);
		DataOutputStream w = m.writer();
		w.writeInt(txId);
		w.writeInt(totals[2]);
		w.writeInt(totals[3]);
		w.writeInt(totals[0]);
		w.writeInt(totals[1]);
		w.writeInt(mine == null ? 0 : mine[1]);
		w.writeInt(mine == null ? 0 : mine[0]);
		w.writeInt(txBetting ? left : 0);
		w.writeInt(txBetting ? 0 : left);
		w.write(txFaces);
		w.writeByte(txHistory.size());
		for (byte b : txHistory)
			w.writeByte(b);
		c.send(m);
	}

	/** side 1 tài, 0 xỉu; the stake leaves the account at once. */
	private void txRise(Client c, byte side, int money) throws IOException {
		if (c.acc == null || money <= 0)
			return;
		Message m = new Message(CMDClient.CMD_MINIGAME_RISE);
		DataOutputStream w = m.writer();
		if (!txBetting || money > c.acc.money) {
			w.writeByte(0);
			w.writeUTF(!txBetting ? "Đã hết thời gian đặt cược, vui lòng chờ phiên sau" : "Bạn không đủ tiền để đặt cược");
		} else {
			int[] b = txBets.get(c.acc);
			if (b == null)
				txBets.put(c.acc, b = new int[2]);
			b[side == 1 ? 1 : 0] += money;
			c.acc.money -= money;
			w.writeByte(1);
			w.writeByte(side == 1 ? 1 : 0);
			w.writeInt(money);
			w.writeInt(c.acc.money);
		}
		c.send(m);
	}

	/** The players who won most in Tài xỉu, best first. */
	private void txTop(Client c) throws IOException {
		List<Map.Entry<Account, Integer>> top = new ArrayList<Map.Entry<Account, Integer>>(txWon.entrySet());
		top.sort((a, b) -> b.getValue() - a.getValue());
		Message m = new Message(CMDClient.CMD_TOP_ROUNDMINIGAME);
		m.writer().writeInt(Math.min(10, top.size()));
		for (Map.Entry<Account, Integer> e : top.subList(0, Math.min(10, top.size()))) {
			m.writer().writeUTF(e.getKey().fullName);
			m.writer().writeInt(e.getValue());
		}
		c.send(m);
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
