/*
 * Serves the game's protocol on the loopback address, keeping accounts, tables and minigame state
 * in memory only, so everything is lost when the process stops. Each Client thread reads frames of
 * a command byte, an int length and the payload, then hands them to the synchronized handle
 * method. The tài xỉu thread and jobs scheduled through later also run under that one server lock.
 * Most commands are ignored until a login sets Client.acc. At tables, empty seats are filled with
 * bots, a hand runs through the round object kept in Table.state, and finishGame settles each
 * player's money and arms the next automatic start.
 */
package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.GameID;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the game's server: a plain local server on 127.0.0.1 (args: port, default
 * Res.PORT) with accounts, the game list and each game's tables (bots in the seats) kept in
 * memory. Same framing as NetworkUtil: command byte, payload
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
		Table table;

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
				leaveTable(this);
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
	/** The new accounts' gift codes not used yet, each worth GIFT_MONEY. */
	static final int GIFT_MONEY = 10000;
	private final Set<String> giftCodes = new HashSet<String>();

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
		startTaiXiu();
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
				giftCode(c, r.readUTF());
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
			case CMDClient.CMD_LISTGAME:
			case CMDClient.CMD_JOIN_GAME:
			case CMDClient.CMD_JOIN_TABLE:
			case CMDClient.CMD_EXIT_TABLE:
			case CMDClient.CMD_READY:
			case CMDClient.CMD_START_GAME:
			case CMDClient.CMD_CHAT_MSG:
			case CMDClient.CMD_SET_PASSWORD:
			case CMDClient.CMD_LIST_INVITE:
			case CMDClient.CMD_INVITE_FRIEND:
				if (c.acc != null)
					tableCommand(c, m.command, r);
				break;
			case CMDClient.CMD_FIRE_CARD:
			case CMDClient.CMD_PASS:
			case CMDClient.CMD_BAOXAM:
				if (c.table != null && c.table.state instanceof TienLenRound)
					((TienLenRound) c.table.state).command(c.acc.nick, m.command, r);
				break;
			case CMDClient.CMD_FLIP_CARD:
			case CMDClient.CMD_CUOC:
			case CMDClient.CMD_THEO:
			case CMDClient.CMD_FINAL_MAUBINH:
				if (c.table != null && c.table.state instanceof TableRound)
					((TableRound) c.table.state).command(c.acc.nick, m.command, r);
				break;
			default:
				break;
		}
	}

	// Tài xỉu: rounds on the server's own clock, a betting phase then a wait showing the dice.
	static final int TX_BET = 20000, TX_WAIT = 10000;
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
		Object[] reward;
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
			t.reward = new Object[] { c.acc.fullName, gift.name, gift.price, t.time };
			rewards.add(0, t.reward);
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
			rewards.remove(t.reward);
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

	private static Message moneyText(byte cmd, String text, int money) throws IOException {
		Message m = text(cmd, text);
		m.writer().writeInt(money);
		return m;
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
		mail(a, "Chào mừng " + nick, "Chào mừng " + nick + "! Chúc bạn chơi vui vẻ.");
		String code;
		do
			code = "TT" + Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
		while (!giftCodes.add(code));
		mail(a, "Quà tân thủ", "Bạn đã được tặng " + START_MONEY + " Xu khi tạo tài khoản. Nhập mã quà tặng " + code
				+ " ở mục Gift code của Nạp xu để nhận thêm " + String.format("%,d", GIFT_MONEY) + " Xu.");
		return a;
	}

	/** A new account's code credits GIFT_MONEY once: the new money goes as CMD_SET_MONEY (int), then the text. */
	private void giftCode(Client c, String code) throws IOException {
		if (c.acc == null || !giftCodes.remove(code.toUpperCase())) {
			c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Mã quà tặng " + code + " không hợp lệ hoặc đã được sử dụng"));
			return;
		}
		c.acc.money += GIFT_MONEY;
		c.acc.maxMoney = Math.max(c.acc.maxMoney, c.acc.money);
		Message m = new Message(CMDClient.CMD_SET_MONEY);
		m.writer().writeInt(c.acc.money);
		c.send(m);
		c.send(text(CMDClient.CMD_SERVER_MESSAGE, "Nhập mã quà tặng thành công, bạn được cộng " + String.format("%,d", GIFT_MONEY) + " Xu"));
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

	// Games, rooms and tables: kept per game in memory, with bot players in the seats. Each game
	// adds its hand (dealing, turns, bots' moves) in its own methods: a case in startGame, and
	// finishGame at the end of the hand.

	/** The games whose table the client has, with the seats each table lays out. */
	static final int[][] GAMES = { { GameID.TLMN, 4 }, { GameID.XAM, 5 }, { GameID.XITO, 5 }, { GameID.NEW_MAUBINH, 4 },
			{ GameID.MAUBINHNHANH, 4 }, { GameID.CHAN, 4 } };
	static final String[] GAME_NAMES = { "TIẾN LÊN", "SÂM", "XÌ TỐ", "MẬU BINH", "MẬU BINH NHANH", "CHẮN" };
	static final String[][] PHRASES = { { "-1", "Chào cả nhà!", "Nhanh lên nào!", "Hay quá!", "Xin lỗi, mạng chậm", "Chơi tiếp nhé!" },
			{ "" + GameID.TLMN, "Chặt heo nè!", "Tới trắng rồi!" }, { "" + GameID.XAM, "Báo Sâm đây!", "Chặn được không?" },
			{ "" + GameID.XITO, "Tố luôn!", "Theo hết!" }, { "" + GameID.NEW_MAUBINH, "Xếp xong rồi!", "Binh lủng rồi!" },
			{ "" + GameID.CHAN, "Ù rồi!", "Chờ ù!" } };
	static final int[] BETS = { 100, 200, 500, 1000, 2000, 5000, 10000, 20000 };
	static final String[] BOT_NAMES = { "Hung", "Lan", "Minh", "Tuan", "Mai", "Nam", "Hoa", "Binh", "Dung", "Thao" };
	static final int AUTO_START = 15, TURN_TIME = 20;
	static final String NO_DEAL = "Bàn này chưa chia bài được";

	/** A seat: a client's player, or a bot when client is null. money is what was brought to the table. */
	static class Seat {
		String nick, fullName;
		Client client;
		int money;
		byte gender;
		boolean ready;

		boolean isBot() {
			return client == null;
		}
	}

	/** A table; ids are game * 10 + number. A game keeps what its hand needs in state. */
	static class Table {
		int game, id, bet, min, max, autoStart;
		byte rule;
		String name, master, pass = "";
		Seat[] seats;
		boolean playing;
		Object state;
	}

	interface Job {
		void run() throws IOException;
	}

	private final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();
	private final Random random = new Random();
	private int botCount;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "table-timer");
		t.setDaemon(true);
		return t;
	});

	{
		for (int[] g : GAMES)
			for (int i = 0; i < BETS.length; i++) {
				Table t = new Table();
				t.game = g[0];
				t.id = g[0] * 10 + i + 1;
				t.name = "Bàn " + (i + 1);
				t.bet = BETS[i];
				t.min = t.bet * 10;
				t.max = t.bet * 50;
				t.rule = (byte) (g[0] == GameID.CHAN ? i % 2 : 0);
				t.seats = new Seat[g[1]];
				resetTable(t);
				tables.put(t.id, t);
			}
	}

	/** Runs the job after ms milliseconds with the server's lock held. */
	void later(int ms, final Job job) {
		timer.schedule(() -> {
			synchronized (GameServer.this) {
				try {
					job.run();
				} catch (IOException e) {
				}
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	/** The answer to CMD_LISTGAME: CMD_LISTGAME (byte count, then int id, name) and CMD_LIST_CHAT (byte count, then per game int id, -1 for all games, byte count, the phrases). */
	private void sendGameList(Client c) throws IOException {
		Message m = new Message(CMDClient.CMD_LISTGAME);
		m.writer().writeByte(GAMES.length);
		for (int i = 0; i < GAMES.length; i++) {
			m.writer().writeInt(GAMES[i][0]);
			m.writer().writeUTF(GAME_NAMES[i]);
		}
		c.send(m);
		m = new Message(CMDClient.CMD_LIST_CHAT);
		m.writer().writeByte(PHRASES.length);
		for (String[] p : PHRASES) {
			m.writer().writeInt(Integer.parseInt(p[0]));
			m.writer().writeByte(p.length - 1);
			for (int i = 1; i < p.length; i++)
				m.writer().writeUTF(p[i]);
		}
		c.send(m);
	}

	private void tableCommand(Client c, byte cmd, DataInputStream r) throws IOException {
		switch (cmd) {
			case CMDClient.CMD_LISTGAME:
				sendGameList(c);
				return;
			case CMDClient.CMD_JOIN_GAME:
				sendTables(c, r.readInt());
				return;
			case CMDClient.CMD_JOIN_TABLE:
				r.readUTF();
				joinTable(c, tables.get(r.readInt()), r.readUTF(), r.readInt());
				return;
			case CMDClient.CMD_LIST_INVITE:
				sendInviteList(c);
				return;
			case CMDClient.CMD_INVITE_FRIEND:
				invite(c, r.readUTF());
				return;
			default:
				break;
		}
		Table t = c.table;
		if (t == null)
			return;
		Seat me = seat(t, c.acc.nick);
		boolean master = me.nick.equals(t.master);
		if (cmd == CMDClient.CMD_EXIT_TABLE)
			leaveTable(c);
		else if (cmd == CMDClient.CMD_READY && !master && !t.playing) {
			me.ready = !me.ready;
			sendReady(t, me);
			checkAutoStart(t);
		} else if (cmd == CMDClient.CMD_START_GAME && master) {
			String why = startProblem(t);
			if (why == null && !startGame(t))
				why = NO_DEAL;
			if (why != null)
				c.send(text(CMDClient.CMD_SERVER_MESSAGE, why));
		} else if (cmd == CMDClient.CMD_CHAT_MSG) {
			Message m = text(CMDClient.CMD_CHAT_MSG, me.nick);
			m.writer().writeUTF(r.readUTF());
			sendTable(t, m);
		} else if (cmd == CMDClient.CMD_SET_PASSWORD && master) {
			t.pass = r.readUTF();
			c.send(text(CMDClient.CMD_SET_PASSWORD, t.pass.isEmpty() ? "Đã mở khóa bàn" : "Đã khóa bàn"));
		}
	}

	/** CMD_LIST_TABLE: byte count, then per table byte id, name, int bet, int min money, int max money, byte seated, byte seats. */
	private void sendTables(Client c, int game) throws IOException {
		List<Table> list = new ArrayList<Table>();
		for (Table t : tables.values())
			if (t.game == game)
				list.add(t);
		Message m = new Message(CMDClient.CMD_LIST_TABLE);
		DataOutputStream w = m.writer();
		w.writeByte(list.size());
		for (Table t : list) {
			w.writeByte(t.id);
			w.writeUTF(t.name);
			w.writeInt(t.bet);
			w.writeInt(t.min);
			w.writeInt(t.max);
			w.writeByte(seated(t));
			w.writeByte(t.seats.length);
		}
		c.send(m);
	}

	/**
	 * The answer is read by CasinoStage.onJoinTableSuccess(Message). The others at the table get
	 * CMD_USER_JOIN_TABLE: their own seat byte, then the newcomer as in the answer.
	 */
	private void joinTable(Client c, Table t, String pass, int money) throws IOException {
		if (t == null)
			return;
		if (c.table != null)
			leaveTable(c);
		int free = -1;
		for (int i = t.seats.length - 1; i >= 0; i--)
			if (t.seats[i] == null)
				free = i;
		String why = null;
		if (!t.pass.isEmpty() && !t.pass.equals(pass))
			why = "Bàn đã khóa";
		else if (c.acc.money < t.min)
			why = "Bạn cần ít nhất " + t.min + " Xu để vào bàn này";
		else if (free < 0)
			why = "Bàn đã đầy";
		if (why != null) {
			c.send(text(CMDClient.CMD_SERVER_MESSAGE, why));
			return;
		}
		Seat s = new Seat();
		s.nick = c.acc.nick;
		s.fullName = c.acc.fullName;
		s.client = c;
		s.money = Math.max(t.min, Math.min(money, Math.min(t.max, c.acc.money)));
		s.gender = (byte) c.acc.avatar;
		int pos = seated(t) == 0 ? t.id % t.seats.length : free;
		t.seats[pos] = s;
		c.table = t;
		if (t.master == null)
			t.master = s.nick;
		addBots(t);

		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		DataOutputStream w = m.writer();
		w.writeByte(t.rule);
		w.writeUTF(t.master);
		w.writeByte(seated(t));
		w.writeInt(TURN_TIME);
		w.writeBoolean(t.playing);
		w.writeInt(t.min);
		w.writeInt(t.max);
		for (int i = 0; i < t.seats.length; i++)
			if (t.seats[i] != null)
				writeSeat(w, i, t.seats[i]);
		c.send(m);
		if (t.playing)
			c.send(startForView(t.state instanceof TableRound ? ((TableRound) t.state).nicks : ((TienLenRound) t.state).nicks));
		for (int i = 0; i < t.seats.length; i++)
			if (t.seats[i] != null && t.seats[i].client != null && t.seats[i].client != c) {
				Message in = new Message(CMDClient.CMD_USER_JOIN_TABLE);
				in.writer().writeByte(i);
				writeSeat(in.writer(), pos, s);
				t.seats[i].client.send(in);
			}
		checkAutoStart(t);
	}

	/** CMD_START_GAME_VIEW, to a player who joins while the hand is on: byte count, then the nicks playing it. */
	private Message startForView(String[] nicks) throws IOException {
		Message m = new Message(CMDClient.CMD_START_GAME_VIEW);
		m.writer().writeByte(nicks.length);
		for (String nick : nicks)
			m.writer().writeUTF(nick);
		return m;
	}

	private void writeSeat(DataOutputStream w, int pos, Seat s) throws IOException {
		w.writeUTF(s.nick);
		w.writeByte(pos);
		w.writeInt(s.isBot() ? s.money : s.client.acc.money);
		w.writeByte(s.gender);
		w.writeBoolean(s.ready);
		w.writeInt(s.money);
		w.writeUTF(s.fullName);
	}

	/** Bots take free seats until they hold all but two; the first seated is the master. */
	private void addBots(Table t) {
		int bots = 0;
		for (Seat s : t.seats)
			if (s != null && s.isBot())
				bots++;
		for (int i = 0; i < t.seats.length && bots < t.seats.length - 2; i++)
			if (t.seats[i] == null) {
				Seat s = new Seat();
				s.nick = "bot" + (++botCount);
				s.fullName = BOT_NAMES[random.nextInt(BOT_NAMES.length)];
				s.money = t.min * (2 + random.nextInt(4));
				s.gender = (byte) random.nextInt(15);
				s.ready = true;
				t.seats[i] = s;
				bots++;
				if (t.master == null)
					t.master = s.nick;
			}
	}

	/** Empties the table; odd-numbered tables keep bots waiting, with a bot as the master. */
	private void resetTable(Table t) {
		Arrays.fill(t.seats, null);
		t.master = null;
		t.pass = "";
		t.playing = false;
		t.state = null;
		t.autoStart++;
		if (t.id % 2 == 1)
			addBots(t);
	}

	/** Everyone at the table, the leaver too, gets CMD_EXIT_TABLE with the nick; a new master is sent as CMD_SET_NEW_MASTER. */
	private void leaveTable(Client c) {
		Table t = c.table;
		if (t == null)
			return;
		c.table = null;
		leaveTable(t, c.acc.nick);
	}

	void leaveTable(Table t, String nick) {
		sendTable(t, text(CMDClient.CMD_EXIT_TABLE, nick));
		t.seats[index(t, nick)] = null;
		if (humans(t) == 0) {
			resetTable(t);
			return;
		}
		if (nick.equals(t.master)) {
			t.master = null;
			t.autoStart++;
			for (Seat s : t.seats)
				if (s != null && (t.master == null || !s.isBot() && seat(t, t.master).isBot()))
					t.master = s.nick;
			seat(t, t.master).ready = false;
			sendTable(t, text(CMDClient.CMD_SET_NEW_MASTER, t.master));
		}
		checkAutoStart(t);
	}

	/**
	 * A bot master never presses start: once two or more are seated and all others are ready, the
	 * hand starts by itself AUTO_START seconds later (CMD_TIME_AUTOSTART: byte seconds). A game
	 * with no hand here gets NO_DEAL instead.
	 */
	private void checkAutoStart(final Table t) {
		if (startProblem(t) != null || !seat(t, t.master).isBot())
			return;
		if (t.game == GameID.CHAN) {
			sendTable(t, text(CMDClient.CMD_SERVER_MESSAGE, NO_DEAL));
			return;
		}
		final int token = ++t.autoStart;
		Message m = new Message(CMDClient.CMD_TIME_AUTOSTART);
		try {
			m.writer().writeByte(AUTO_START);
		} catch (IOException e) {
		}
		sendTable(t, m);
		later(AUTO_START * 1000, () -> {
			if (token == t.autoStart && startProblem(t) == null)
				startGame(t);
		});
	}

	private String startProblem(Table t) {
		if (t.playing)
			return "Ván đang diễn ra";
		if (seated(t) < 2)
			return "Cần ít nhất 2 người chơi để bắt đầu";
		for (Seat s : t.seats)
			if (s != null && !s.ready && !s.nick.equals(t.master))
				return "Còn người chơi chưa sẵn sàng";
		return null;
	}

	/** Starts a hand: each game adds a case calling its dealing, which sets t.playing. False for a game without one. */
	private boolean startGame(Table t) throws IOException {
		switch (t.game) {
			case GameID.TLMN:
			case GameID.XAM:
				t.state = new TienLenRound(this, t);
				((TienLenRound) t.state).start();
				return true;
			case GameID.XITO:
				t.state = new XitoRound(this, t);
				((TableRound) t.state).start();
				return true;
			case GameID.NEW_MAUBINH:
			case GameID.MAUBINHNHANH:
				t.state = new MauBinhRound(this, t);
				((TableRound) t.state).start();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Ends the hand: each player's money changes by moneys[i] (rank as CasinoStage.onFinishGame
	 * shows it), the results go out as CMD_FINISH (byte count, then nick, byte rank, int money),
	 * then the new money and ready marks, and the table waits for the next start.
	 */
	void finishGame(Table t, String[] nicks, int[] ranks, int[] moneys) throws IOException {
		t.playing = false;
		t.state = null;
		Message m = new Message(CMDClient.CMD_FINISH);
		m.writer().writeByte(nicks.length);
		for (int i = 0; i < nicks.length; i++) {
			Seat s = seat(t, nicks[i]);
			if (s != null) {
				s.money = Math.max(0, s.money + moneys[i]);
				if (!s.isBot()) {
					s.client.acc.money = Math.max(0, s.client.acc.money + moneys[i]);
					s.client.acc.maxMoney = Math.max(s.client.acc.maxMoney, s.client.acc.money);
				}
			}
			m.writer().writeUTF(nicks[i]);
			m.writer().writeByte(ranks[i]);
			m.writer().writeInt(moneys[i]);
		}
		sendTable(t, m);
		sendMoney(t);
		for (Seat s : t.seats)
			if (s != null) {
				s.ready = s.isBot();
				sendReady(t, s);
			}
		checkAutoStart(t);
	}

	/** CMD_UPDATEMONEY_PLAYER_INTBL, read by CasinoStage.onUpdateMoneyTbl: byte count, then nick, account money, table money. */
	void sendMoney(Table t) throws IOException {
		Message m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		m.writer().writeByte(seated(t));
		for (Seat s : t.seats)
			if (s != null) {
				m.writer().writeUTF(s.nick);
				m.writer().writeInt(s.isBot() ? s.money : s.client.acc.money);
				m.writer().writeInt(s.money);
			}
		sendTable(t, m);
	}

	/** CMD_READY: nick, boolean ready. */
	private void sendReady(Table t, Seat s) throws IOException {
		Message m = text(CMDClient.CMD_READY, s.nick);
		m.writer().writeBoolean(s.ready);
		sendTable(t, m);
	}

	/** CMD_LIST_INVITE: byte count, then nick, full name, int money of each signed-in player not at a table. */
	private void sendInviteList(Client c) throws IOException {
		List<Client> free = new ArrayList<Client>();
		for (Client o : clients)
			if (o != c && o.acc != null && o.table == null)
				free.add(o);
		Message m = new Message(CMDClient.CMD_LIST_INVITE);
		m.writer().writeByte(free.size());
		for (Client o : free) {
			m.writer().writeUTF(o.acc.nick);
			m.writer().writeUTF(o.acc.fullName);
			m.writer().writeInt(o.acc.money);
		}
		c.send(m);
	}

	/** To the invited: CMD_INVITE_FRIEND with the inviter's name, then int game, table id, bet, min money, max money. */
	private void invite(Client c, String nick) throws IOException {
		Table t = c.table;
		if (t == null)
			return;
		for (Client o : clients)
			if (o.acc != null && o.table == null && o.acc.nick.equals(nick)) {
				Message m = text(CMDClient.CMD_INVITE_FRIEND, c.acc.fullName);
				DataOutputStream w = m.writer();
				w.writeInt(t.game);
				w.writeInt(t.id);
				w.writeInt(t.bet);
				w.writeInt(t.min);
				w.writeInt(t.max);
				o.send(m);
			}
	}

	void sendTable(Table t, Message m) {
		for (Seat s : t.seats)
			if (s != null && s.client != null)
				s.client.send(m);
	}

	static Seat seat(Table t, String nick) {
		int i = index(t, nick);
		return i < 0 ? null : t.seats[i];
	}

	static int index(Table t, String nick) {
		for (int i = 0; i < t.seats.length; i++)
			if (t.seats[i] != null && t.seats[i].nick.equals(nick))
				return i;
		return -1;
	}

	static int seated(Table t) {
		int n = 0;
		for (Seat s : t.seats)
			if (s != null)
				n++;
		return n;
	}

	static int humans(Table t) {
		int n = 0;
		for (Seat s : t.seats)
			if (s != null && !s.isBot())
				n++;
		return n;
	}
}
