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
import java.util.Collections;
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

	/** Mini poker: bet per level, pay in bets per cardType + 1, pot per level and the biggest wins. */
	static final int[] MINIPOKER_BET = { 100, 1000, 5000 };
	static final int[] MINIPOKER_PAY = { 0, 0, 2, 4, 8, 15, 25, 40, 100, 1000, 0 };
	static class MiniPokerWin {
		String name, time;
		int bet, win;
		byte[] cards;
	}
	private final int[] miniPokerPot = { 100000, 1000000, 5000000 };
	private final List<MiniPokerWin> miniPokerTop = new ArrayList<MiniPokerWin>();
	private long miniPokerMatch = 100000;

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
			case CMDClient.CMD_START_MINIPOKER:
				if (c.acc != null)
					spinMiniPoker(c, r.readByte());
				break;
			case CMDClient.CMD_INFO_MINIPOKER:
				if (c.acc != null)
					sendMiniPokerPots(c);
				break;
			case CMDClient.CMD_TOP_MINIPOKER:
				if (c.acc != null)
					sendMiniPokerTop(c);
				break;
			default:
				break;
		}
	}

	/**
	 * Deals five cards for the bet level; pays by hand type, the level's pot on the jackpot (9).
	 * Reply: byte 1, five cards, byte cardType, int win, int money, text, byte level, long match id;
	 * or byte 0 and a text.
	 */
	private void spinMiniPoker(Client c, byte level) throws IOException {
		if (level < 0 || level >= MINIPOKER_BET.length)
			return;
		Account a = c.acc;
		int bet = MINIPOKER_BET[level];
		Message m = new Message(CMDClient.CMD_START_MINIPOKER);
		DataOutputStream w = m.writer();
		if (a.money < bet) {
			w.writeByte(0);
			w.writeUTF("Bạn không đủ tiền để quay");
			c.send(m);
			return;
		}
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		byte[] cards = new byte[5];
		for (int i = 0; i < 5; i++)
			cards[i] = (byte) (int) deck.get(i);
		byte type = miniPokerType(cards);
		int win = bet * MINIPOKER_PAY[type + 1];
		miniPokerPot[level] += bet / 10;
		if (type == 9) {
			win = miniPokerPot[level];
			miniPokerPot[level] = MINIPOKER_BET[level] * 1000;
		}
		a.money += win - bet;
		a.maxMoney = Math.max(a.maxMoney, a.money);
		String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		if (win > 0) {
			MiniPokerWin t = new MiniPokerWin();
			t.name = a.fullName;
			t.time = time;
			t.bet = bet;
			t.win = win;
			t.cards = cards;
			int i = 0;
			while (i < miniPokerTop.size() && miniPokerTop.get(i).win >= win)
				i++;
			miniPokerTop.add(i, t);
			if (miniPokerTop.size() > 20)
				miniPokerTop.remove(20);
		}
		w.writeByte(1);
		w.write(cards);
		w.writeByte(type);
		w.writeInt(win);
		w.writeInt(a.money);
		w.writeUTF("");
		w.writeByte(level);
		w.writeLong(++miniPokerMatch);
		c.send(m);
	}

	/**
	 * -1 nothing, 0 a pair below jacks, 1 jacks or better, 2 two pair, 3 three of a kind,
	 * 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush, 9 royal flush.
	 */
	static byte miniPokerType(byte[] cards) {
		int[] count = new int[13];
		int mask = 0, pairs = 0, most = 0;
		boolean flush = true, highPair = false;
		for (byte card : cards) {
			int v = (card % 13 + 1) % 13;
			count[v]++;
			mask |= 1 << v;
			flush &= card / 13 == cards[0] / 13;
		}
		for (int v = 0; v < 13; v++) {
			most = Math.max(most, count[v]);
			if (count[v] == 2) {
				pairs++;
				highPair |= v >= 9;
			}
		}
		boolean straight = Integer.bitCount(mask) == 5
				&& (Integer.highestOneBit(mask) == Integer.lowestOneBit(mask) << 4 || mask == 0x100F);
		if (straight && flush)
			return (byte) (mask == 0x1F00 ? 9 : 8);
		if (most == 4)
			return 7;
		if (most == 3)
			return (byte) (pairs == 1 ? 6 : 3);
		if (flush)
			return 5;
		if (straight)
			return 4;
		if (pairs == 2)
			return 2;
		return (byte) (pairs == 0 ? -1 : highPair ? 1 : 0);
	}

	/** Reply: the pot of each bet level, an int each. */
	private void sendMiniPokerPots(Client c) throws IOException {
		Message m = new Message(CMDClient.CMD_INFO_MINIPOKER);
		for (int pot : miniPokerPot)
			m.writer().writeInt(pot);
		c.send(m);
	}

	/** Reply: byte count, then per win: name, int bet, int win, five cards, time. */
	private void sendMiniPokerTop(Client c) throws IOException {
		Message m = new Message(CMDClient.CMD_TOP_MINIPOKER);
		DataOutputStream w = m.writer();
		w.writeByte(miniPokerTop.size());
		for (MiniPokerWin t : miniPokerTop) {
			w.writeUTF(t.name);
			w.writeInt(t.bet);
			w.writeInt(t.win);
			w.write(t.cards);
			w.writeUTF(t.time);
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
