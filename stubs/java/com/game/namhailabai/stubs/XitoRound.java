package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.statics.CMDClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game server's Xì tố hand at one table: every player puts the table's bet in
 * the pot and gets two cards, chooses the one to show, then a betting round follows each shown
 * card up to five; bets are held to what the poorest player can match, so there is one pot.
 * Bots follow (call or check). The best five cards under the poker order take the pot, or the
 * last player left when the others fold. A bot that can't cover the table's bet then leaves.
 */
class XitoRound extends TableRound {
	static final int FLIP_TIME = 10, TURN_TIME = 20;

	final int[][] hands;
	final int[] stack, put, round, shown;
	final boolean[] folded, acted;
	int dealt = 2, pot, cap, maxRound, turn = -1, move;
	boolean over, flipping = true;

	XitoRound(GameServer server, GameServer.Table t) {
		super(server, t);
		int n = nicks.length;
		stack = new int[n];
		put = new int[n];
		round = new int[n];
		shown = new int[n];
		folded = new boolean[n];
		acted = new boolean[n];
		hands = new int[n][5];
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		cap = Integer.MAX_VALUE;
		for (int s = 0; s < n; s++) {
			for (int k = 0; k < 5; k++)
				hands[s][k] = deck.get(s * 5 + k);
			stack[s] = GameServer.seat(t, nicks[s]).money;
			cap = Math.min(cap, stack[s]);
			int ante = Math.min(t.bet, stack[s]);
			put[s] = ante;
			stack[s] -= ante;
			pot += ante;
			shown[s] = bot(s) ? 1 : -1;
		}
	}

	/** FLIP_CARD (byte position), CUOC (int money), THEO (byte 1 call, 0 fold). */
	void command(int seat, byte cmd, DataInputStream r) throws IOException {
		if (cmd == CMDClient.CMD_FLIP_CARD)
			flip(seat, r.readByte());
		else if (cmd == CMDClient.CMD_CUOC)
			cuoc(seat, r.readInt());
		else if (cmd == CMDClient.CMD_THEO)
			theo(seat, r.readByte() == 1);
	}

	/** CMD_START_GAME as Tiến lên sends it (the two cards, the nicks), then CMD_START_FLIP. */
	void start() {
		t.playing = true;
		for (int s = 0; s < nicks.length; s++) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			try {
				DataOutputStream w = m.writer();
				w.writeByte(2);
				w.writeByte(hands[s][0]);
				w.writeByte(hands[s][1]);
				w.writeByte(nicks.length);
				for (String nick : nicks)
					w.writeUTF(nick);
			} catch (IOException e) {
			}
			send(s, m);
		}
		Message flip = new Message(CMDClient.CMD_START_FLIP);
		try {
			flip.writer().writeByte(FLIP_TIME);
		} catch (IOException e) {
		}
		sendAll(flip);
		later(FLIP_TIME * 1000 + 500, () -> {
			for (int s = 0; s < nicks.length; s++)
				if (shown[s] < 0)
					shown[s] = 0;
			flipped();
		});
	}

	/** The card a player chose to show: 0 or 1. */
	void flip(int seat, int pos) {
		if (!flipping || shown[seat] >= 0 || pos < 0 || pos > 1)
			return;
		shown[seat] = pos;
		for (int s : shown)
			if (s < 0)
				return;
		flipped();
	}

	/** CMD_FLIP_CARD: count, nick, position and card of each, then the first turn. */
	private void flipped() {
		if (!flipping)
			return;
		flipping = false;
		Message m = new Message(CMDClient.CMD_FLIP_CARD);
		try {
			m.writer().writeByte(nicks.length);
			for (int s = 0; s < nicks.length; s++) {
				if (shown[s] == 0) {
					int c = hands[s][0];
					hands[s][0] = hands[s][1];
					hands[s][1] = c;
				}
				m.writer().writeUTF(nicks[s]);
				m.writer().writeByte(shown[s]);
				m.writer().writeByte(hands[s][1]);
			}
		} catch (IOException e) {
		}
		newRound(m);
	}

	/** Appends the first turn (the best shown cards that can still bet) and sends the message. */
	private void newRound(Message m) {
		maxRound = 0;
		for (int s = 0; s < nicks.length; s++) {
			round[s] = 0;
			acted[s] = false;
		}
		int first = -1;
		long best = -1;
		for (int s = 0; s < nicks.length; s++) {
			long score = PokerHand.scoreSuit(Arrays.copyOfRange(hands[s], 1, dealt));
			if (canBet(s) && score > best) {
				best = score;
				first = s;
			}
		}
		sendTurn(m, countIf(true) < 2 ? -1 : first);
	}

	/** A bet or raise of money over the call, held to the cap. */
	void cuoc(int seat, int money) {
		if (over || flipping || seat != turn || money <= 0)
			return;
		int target = (int) Math.min((long) maxRound + money, round[seat] + cap - put[seat]);
		if (target <= maxRound) {
			theo(seat, true);
			return;
		}
		int in = target - round[seat];
		int raise = target - maxRound;
		pay(seat, in);
		maxRound = target;
		for (int s = 0; s < acted.length; s++)
			acted[s] = s == seat;
		Message m = new Message(CMDClient.CMD_CUOC);
		try {
			m.writer().writeUTF(nicks[seat]);
			m.writer().writeInt(pot);
			m.writer().writeInt(raise);
			m.writer().writeInt(in);
			m.writer().writeInt(stack[seat]);
		} catch (IOException e) {
		}
		next(seat, m);
	}

	/** Call (a check when nothing is owed), or fold. */
	void theo(int seat, boolean call) {
		if (over || flipping || seat != turn)
			return;
		int in = call ? maxRound - round[seat] : -1;
		if (call)
			pay(seat, in);
		else
			folded[seat] = true;
		acted[seat] = true;
		Message m = new Message(CMDClient.CMD_THEO);
		try {
			m.writer().writeUTF(nicks[seat]);
			m.writer().writeInt(in);
			m.writer().writeInt(stack[seat]);
		} catch (IOException e) {
		}
		next(seat, m);
	}

	private void pay(int seat, int money) {
		round[seat] += money;
		put[seat] += money;
		stack[seat] -= money;
		pot += money;
	}

	/** Appends the next turn, or ends the round: the next card, or the end of the hand. */
	private void next(int seat, Message m) {
		int left = 0, last = -1;
		for (int s = 0; s < nicks.length; s++)
			if (!folded[s]) {
				left++;
				last = s;
			}
		if (left == 1) {
			sendTurn(m, -1);
			finish(last);
			return;
		}
		for (int i = 1; i <= nicks.length; i++) {
			int s = (seat + i) % nicks.length;
			if (canBet(s) && (!acted[s] || round[s] < maxRound)) {
				sendTurn(m, s);
				return;
			}
		}
		sendTurn(m, -1);
	}

	private boolean canBet(int s) {
		return !folded[s] && put[s] < cap;
	}

	private int countIf(boolean canBet) {
		int n = 0;
		for (int s = 0; s < nicks.length; s++)
			if (canBet ? canBet(s) : !folded[s])
				n++;
		return n;
	}

	/** CMD_ADDCARDTABLE_POCKER: count, nick and card of each player still in, then the turn. */
	private void deal() {
		if (over)
			return;
		if (dealt == 5) {
			int best = -1;
			for (int s = 0; s < nicks.length; s++)
				if (!folded[s] && (best < 0 || PokerHand.scoreSuit(hands[s]) > PokerHand.scoreSuit(hands[best])))
					best = s;
			finish(best);
			return;
		}
		dealt++;
		Message m = new Message(CMDClient.CMD_ADDCARDTABLE_POCKER);
		try {
			m.writer().writeByte(countIf(false));
			for (int s = 0; s < nicks.length; s++)
				if (!folded[s]) {
					m.writer().writeUTF(nicks[s]);
					m.writer().writeByte(hands[s][dealt - 1]);
				}
		} catch (IOException e) {
		}
		newRound(m);
	}

	/** Sends the message ending with the turn's nick ("" for none) and waits for that player. */
	private void sendTurn(Message m, int seat) {
		turn = seat;
		final int mv = ++move;
		try {
			m.writer().writeUTF(seat < 0 ? "" : nicks[seat]);
		} catch (IOException e) {
		}
		sendAll(m);
		if (seat < 0) {
			later(1500, this::deal);
			return;
		}
		later(bot(seat) ? 1200 : TURN_TIME * 1000, () -> {
			if (!over && mv == move)
				theo(seat, bot(seat) || maxRound == round[seat]);
		});
	}

	/** The winner takes the pot; the hands of those still in are shown first. */
	private void finish(int winner) {
		over = true;
		int n = nicks.length;
		String[] names = new String[n];
		int[] ranks = new int[n], money = new int[n];
		for (int s = 0, i = 1; s < n; s++) {
			int at = s == winner ? 0 : i++;
			names[at] = nicks[s];
			ranks[at] = s == winner ? 1 : -1;
			money[at] = s == winner ? pot - put[s] : -put[s];
			if (folded[s])
				continue;
			Message all = new Message(CMDClient.CMD_ALLCARD_FINISH);
			try {
				all.writer().writeUTF(nicks[s]);
				all.writer().writeByte(dealt);
				for (int k = 0; k < dealt; k++)
					all.writer().writeByte(hands[s][k]);
			} catch (IOException e) {
			}
			sendAll(all);
		}
		finish(names, ranks, money);
		for (GameServer.Seat s : t.seats)
			if (s != null && s.isBot() && s.money < t.bet)
				server.leaveTable(t, s.nick);
	}
}
