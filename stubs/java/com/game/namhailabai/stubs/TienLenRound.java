package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.GameID;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game server's Tiến lên and Sâm hands at one table: deals from a shuffled deck
 * (13 or 10 cards a seat), asks for báo Sâm, accepts a play only when it beats the table, plays
 * its bots (the smallest beating play, or a pass) and ends the hand when a hand is empty.
 * Card ids as the client: suit * 13 + rank, rank 0 the 3 ... 11 the A, 12 the 2.
 */
class TienLenRound {
	static final int FOUR = 4, STRAIGHT = 5, PAIRRUN = 6;
	static final int BAO_XAM_TIME = 10;

	final GameServer server;
	final GameServer.Table t;
	final boolean sam;
	final String[] nicks;
	final List<List<Integer>> hands = new ArrayList<List<Integer>>();
	int[] table;
	int turn = -1, lastFirer, declarer = -1, move;
	boolean[] passed, answered;
	boolean over, asking;

	/** Deals to every seated player; the holder of the lowest card leads. */
	TienLenRound(GameServer server, GameServer.Table t) {
		this.server = server;
		this.t = t;
		sam = t.game == GameID.XAM;
		List<String> seated = new ArrayList<String>();
		for (GameServer.Seat s : t.seats)
			if (s != null)
				seated.add(s.nick);
		nicks = seated.toArray(new String[0]);
		passed = new boolean[nicks.length];
		answered = new boolean[nicks.length];
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		int n = sam ? 10 : 13;
		for (int s = 0; s < nicks.length; s++) {
			List<Integer> h = new ArrayList<Integer>(deck.subList(s * n, s * n + n));
			Collections.sort(h, (a, b) -> key(a) - key(b));
			hands.add(h);
			if (key(h.get(0)) < key(hands.get(lastFirer).get(0)))
				lastFirer = s;
		}
	}

	/** FIRE_CARD (count byte, the cards), PASS, BAOXAM (byte 1 báo). */
	void command(String nick, byte cmd, DataInputStream r) throws IOException {
		int seat = Arrays.asList(nicks).indexOf(nick);
		if (seat < 0)
			return;
		if (cmd == CMDClient.CMD_FIRE_CARD) {
			byte[] cards = new byte[r.readByte()];
			r.readFully(cards);
			int[] ids = new int[cards.length];
			for (int i = 0; i < ids.length; i++)
				ids[i] = cards[i];
			fire(seat, ids);
		} else if (cmd == CMDClient.CMD_PASS)
			pass(seat);
		else if (cmd == CMDClient.CMD_BAOXAM)
			baoXam(seat, r.readByte() == 1);
	}

	private boolean bot(int seat) {
		GameServer.Seat s = GameServer.seat(t, nicks[seat]);
		return s == null || s.isBot();
	}

	private void send(int seat, Message m) {
		GameServer.Seat s = GameServer.seat(t, nicks[seat]);
		if (s != null && s.client != null)
			s.client.send(m);
	}

	private void sendAll(Message m) {
		server.sendTable(t, m);
	}

	/** Runs r later unless the table has moved on to another hand (or none). */
	private void later(int ms, final Runnable r) {
		server.later(ms, () -> {
			if (t.state == this)
				r.run();
		});
	}

	void start() {
		for (int s = 0; s < nicks.length; s++) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			try {
				writeCards(m.writer(), hands.get(s));
				m.writer().writeByte(nicks.length);
				for (String nick : nicks)
					m.writer().writeUTF(nick);
			} catch (IOException e) {
			}
			send(s, m);
		}
		t.playing = true;
		if (!sam) {
			setTurn(lastFirer);
			return;
		}
		asking = true;
		Message ask = new Message(CMDClient.CMD_BAOXAM);
		try {
			ask.writer().writeByte(0);
			ask.writer().writeByte(BAO_XAM_TIME);
		} catch (IOException e) {
		}
		for (int s = 0; s < nicks.length; s++) {
			if (bot(s))
				answered[s] = true;
			else
				send(s, ask);
		}
		final int m = move;
		later(BAO_XAM_TIME * 1000 + 500, () -> {
			if (asking && m == move)
				endBaoXam();
		});
	}

	void baoXam(int seat, boolean yes) {
		if (!asking || answered[seat])
			return;
		answered[seat] = true;
		if (yes && declarer < 0) {
			declarer = seat;
			Message m = new Message(CMDClient.CMD_BAOXAM);
			try {
				m.writer().writeByte(1);
				m.writer().writeUTF(nicks[seat]);
			} catch (IOException e) {
			}
			sendAll(m);
		}
		for (boolean a : answered)
			if (!a)
				return;
		endBaoXam();
	}

	private void endBaoXam() {
		asking = false;
		if (declarer >= 0)
			lastFirer = declarer;
		setTurn(lastFirer);
	}

	void fire(int seat, int[] cards) {
		if (over || asking || seat != turn || !inHand(seat, cards) || !beats(cards, table, sam)) {
			Message fail = new Message(CMDClient.CMD_FIRE_CARD);
			try {
				fail.writer().writeByte(0);
			} catch (IOException e) {
			}
			send(seat, fail);
			return;
		}
		for (int c : cards)
			hands.get(seat).remove(Integer.valueOf(c));
		table = cards;
		lastFirer = seat;
		boolean end = hands.get(seat).isEmpty() || declarer >= 0 && seat != declarer;
		int next = end ? -1 : next(seat);
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		try {
			m.writer().writeByte(1);
			m.writer().writeUTF(nicks[seat]);
			m.writer().writeUTF(end ? "" : nicks[next]);
			writeCards(m.writer(), toList(cards));
		} catch (IOException e) {
		}
		sendAll(m);
		if (end)
			finish(hands.get(seat).isEmpty() ? seat : -1);
		else
			setTurn(next);
	}

	void pass(int seat) {
		if (over || asking || seat != turn || table == null)
			return;
		passed[seat] = true;
		int next = next(seat);
		boolean newRound = next == lastFirer;
		if (newRound) {
			table = null;
			passed = new boolean[nicks.length];
		}
		Message m = new Message(CMDClient.CMD_PASS);
		try {
			m.writer().writeUTF(nicks[seat]);
			m.writer().writeUTF(nicks[next]);
			m.writer().writeBoolean(newRound);
		} catch (IOException e) {
		}
		sendAll(m);
		setTurn(next);
	}

	private int next(int seat) {
		for (int i = 1; i < nicks.length; i++) {
			int s = (seat + i) % nicks.length;
			if (!passed[s] || s == lastFirer)
				return s;
		}
		return lastFirer;
	}

	private void setTurn(int seat) {
		turn = seat;
		final int m = ++move;
		Message msg = new Message(CMDClient.CMD_SET_TURN);
		try {
			msg.writer().writeUTF(nicks[seat]);
		} catch (IOException e) {
		}
		sendAll(msg);
		later(bot(seat) ? 1200 : GameServer.TURN_TIME * 1000, () -> {
			if (over || m != move)
				return;
			int[] play = table == null ? new int[]{hands.get(seat).get(0)} : bot(seat) ? choose(hands.get(seat), table, sam) : null;
			if (play != null)
				fire(seat, play);
			else
				pass(seat);
		});
	}

	/**
	 * winner -1: the declarer was beaten. A declarer pays, or is paid by, every other seat 20 bets;
	 * otherwise each loser pays the bet for each card left, twice when cóng (no card played).
	 */
	private void finish(int winner) {
		over = true;
		int n = nicks.length, dealt = sam ? 10 : 13;
		int[] money = new int[n];
		for (int s = 0; s < n; s++) {
			if (declarer >= 0 && s != declarer) {
				int pay = winner == declarer ? t.bet * 20 : -t.bet * 20;
				money[s] -= pay;
				money[declarer] += pay;
			} else if (declarer < 0 && s != winner) {
				int left = hands.get(s).size();
				money[s] -= t.bet * left * (left == dealt ? 2 : 1);
				money[winner] -= money[s];
			}
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int s = 0; s < n; s++)
			order.add(s);
		Collections.sort(order, (a, b) -> money[b] - money[a]);
		for (int s : order) {
			if (hands.get(s).isEmpty())
				continue;
			Message all = new Message(CMDClient.CMD_ALLCARD_FINISH);
			try {
				all.writer().writeUTF(nicks[s]);
				writeCards(all.writer(), hands.get(s));
			} catch (IOException e) {
			}
			sendAll(all);
		}
		String[] names = new String[n];
		int[] ranks = new int[n], moneys = new int[n];
		for (int i = 0; i < n; i++) {
			int s = order.get(i);
			names[i] = nicks[s];
			ranks[i] = money[s] > 0 ? 1 : hands.get(s).size() == dealt ? 4 : -1;
			moneys[i] = money[s];
		}
		try {
			server.finishGame(t, names, ranks, moneys);
		} catch (IOException e) {
		}
	}

	private boolean inHand(int seat, int[] cards) {
		List<Integer> h = new ArrayList<Integer>(hands.get(seat));
		for (int c : cards)
			if (!h.remove(Integer.valueOf(c)))
				return false;
		return cards.length > 0;
	}

	private static void writeCards(DataOutputStream w, List<Integer> cards) throws IOException {
		w.writeByte(cards.size());
		for (int c : cards)
			w.writeByte(c);
	}

	private static List<Integer> toList(int[] cards) {
		List<Integer> l = new ArrayList<Integer>();
		for (int c : cards)
			l.add(c);
		return l;
	}

	static int rank(int id) {
		return id % 13;
	}

	static int key(int id) {
		return rank(id) * 4 + id / 13;
	}

	/**
	 * {type, card count, top} of a play, or null when the cards make none. Type 1-4 is a set of
	 * that many; top is the highest card (Tiến lên) or rank (Sâm; a straight's top is its place in
	 * A, 2, 3 ... K, A).
	 */
	static int[] kind(int[] cards, boolean sam) {
		int n = cards.length;
		if (n == 0)
			return null;
		int[] count = new int[13];
		int top = -1;
		for (int c : cards) {
			count[rank(c)]++;
			top = Math.max(top, sam ? rank(c) : key(c));
		}
		int distinct = 0;
		for (int c : count)
			if (c > 0)
				distinct++;
		if (distinct == 1)
			return n <= 4 ? new int[]{n, n, top} : null;
		int g = n / distinct;
		if (g * distinct != n || g > 2 || distinct < 3 || g == 2 && sam)
			return null;
		int[] seq = sam ? new int[]{11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11} : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		for (int s = 0; s + distinct <= seq.length; s++) {
			boolean run = true;
			for (int j = s; j < s + distinct; j++)
				run &= count[seq[j]] == g;
			if (run)
				return new int[]{g == 1 ? STRAIGHT : PAIRRUN, n, sam ? s + distinct - 1 : top};
		}
		return null;
	}

	static boolean beats(int[] play, int[] table, boolean sam) {
		int[] k = kind(play, sam);
		if (k == null)
			return false;
		if (table == null)
			return true;
		int[] t = kind(table, sam);
		if (k[0] == t[0] && k[1] == t[1])
			return k[2] > t[2];
		boolean twos = rank(table[0]) == 12 && t[0] <= 2;
		if (sam)
			return k[0] == FOUR && twos && t[1] == 1;
		boolean pairRun4 = k[0] == PAIRRUN && k[1] == 8;
		if (twos)
			return k[0] == FOUR || pairRun4 || t[1] == 1 && k[0] == PAIRRUN && k[1] == 6;
		return (t[0] == PAIRRUN && t[1] == 6 && k[0] == FOUR) || pairRun4 && (t[0] == FOUR || t[0] == PAIRRUN && t[1] == 6);
	}

	/**
	 * The smallest play of the hand that beats the table (a play of the table's kind before a
	 * bomb), or null to pass. The hand is sorted.
	 */
	static int[] choose(List<Integer> hand, int[] table, boolean sam) {
		int[] t = kind(table, sam);
		int[] best = null, bestKind = null;
		int[] seq = sam ? new int[]{11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11} : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
		for (int g = 1; g <= 4; g++) {
			for (int len = 1; len <= seq.length; len++) {
				if (len > 1 && (g > 2 || len < 3))
					continue;
				for (int s = 0; s + len <= seq.length; s++) {
					for (int high = 0; high < 2; high++) {
						int[] play = shape(hand, seq, s, len, g, high == 1);
						if (play == null || !beats(play, table, sam))
							continue;
						int[] k = kind(play, sam);
						boolean same = k[0] == t[0], bestSame = best != null && bestKind[0] == t[0];
						if (best == null || same && !bestSame || same == bestSame && k[2] < bestKind[2]) {
							best = play;
							bestKind = k;
						}
					}
				}
			}
		}
		return best;
	}

	/** g cards of each rank seq[s..s+len-1], lowest suits, the top rank's highest suits if high. */
	private static int[] shape(List<Integer> hand, int[] seq, int s, int len, int g, boolean high) {
		int[] play = new int[len * g];
		int k = 0;
		for (int j = s; j < s + len; j++) {
			List<Integer> of = new ArrayList<Integer>();
			for (int c : hand)
				if (rank(c) == seq[j])
					of.add(c);
			if (of.size() < g)
				return null;
			for (int i = 0; i < g; i++)
				play[k++] = high && j == s + len - 1 ? of.get(of.size() - 1 - i) : of.get(i);
		}
		return play;
	}
}
