/*
 * Builds a rules panel inside a dialog: a vertically scrolling column of game-name buttons on the
 * left, and a wrapped, scrolling text area on the right. Three arrays share one index: button
 * captions, buttons and rules text. Clicking a button calls resetButton with its index, which
 * highlights that button, shows the matching rules text and may scroll the button list or reveal
 * an overlay image. initGroup must run before resetButton, because it creates the arrays, label,
 * scroll pane and image that resetButton uses.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;

public class GroupHuongDan extends BaseGroup {
	
    /**
     * Kept as a field, not a local, so resetButton can scroll the button column after a late entry
     * is picked.
     */
    ScrollPane scrollPaneButton;
	/**
	 * One button per entry of TENGAME, in the same order. resetButton relies on index i here
	 * meaning the same game as luatchoi[i].
	 */
	private MyButton[] btn_luatchoi;

	/**
	 * Rules text for each game, created with TENGAME.length so the two arrays always have the same
	 * length.
	 */
	private String[] luatchoi;

	/**
	 * The only text actor on the content side; resetButton replaces its text on each selection.
	 */
	private Label label;

	/**
	 * Overlay image on the content area that resetButton shows only for index 10 and hides for
	 * every other index.
	 */
	private Image img_LuatChoi;

	/**
	 * Button captions; its length sets the size of both btn_luatchoi and luatchoi.
	 */
	private String[] TENGAME;

	/**
	 * Only passes the game and owning dialog to the parent; all actors are created in initGroup.
	 */
	public GroupHuongDan(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	/**
	 * Builds every actor in an order that matters. The background sets the group size, which sizes
	 * the title and scroll areas. The first button's width sizes the button pane, whose width in
	 * turn sizes the content background, which sizes the text pane. The method ends with
	 * resetButton(0), so the panel opens on the first game.
	 */
	@Override
	public void initGroup() {
		// bkg
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		// NinePatch edges are left 20, right 20, top 100 and bottom 20 px, so stretching to the
		// full game width and 540 px height scales only the centre and keeps those borders
		// undistorted.
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		
		// The group takes the background's size, so every later getWidth()/getHeight() in this
		// method refers to that width and 540.
		setSize(bkg.getWidth(), bkg.getHeight());
		// Centring the origin makes any scale or rotation applied to the group pivot around its
		// middle.
		setOrigin(getWidth() / 2, getHeight() / 2);

		// The same atlas region is the face of every game button, and its height also drives
		// hButton below.
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("button1");
		//title
		Label lblTitle = new Label("LUẬT CHƠI", new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		// The title spans the group minus a 15 px margin on each side; with a height of 540 its
		// baseline row sits at y = 480.
		lblTitle.setWidth(getWidth()-30);
		lblTitle.setPosition(15, getHeight() - 60);
		// Disabled so touches on the title fall through to actors underneath instead of being
		// consumed.
		lblTitle.setTouchable(Touchable.disabled);
		lblTitle.setAlignment(Align.center);
		addActor(lblTitle);

		// 11 button
		TENGAME = new String[]{
				"TLMN",
				"Xâm",
				"Phỏm",
				"Poker",
				"Xì tố",
				"Liêng",
				"Ba cây",
				"Mậu binh",
				"Chắn",
				"Tài Xỉu",
				"Mini Poker"};		
		// Sized from TENGAME, so a new caption adds a button automatically, but luatchoi must also
		// get text at the same index.
		btn_luatchoi = new MyButton[TENGAME.length];
		// Used only for vertical sizing of the two scroll areas. For example, a region 80 px tall
		// gives hButton = 70.
		float hButton = region.getRegionHeight()-10;
		Table table = new Table();
		for (int i = 0; i < TENGAME.length ; i++) {
			// Starting a new row before each add puts every button in its own row, giving a single
			// column.
			table.row();
			// A final copy of the loop index is needed because the anonymous class below cannot
			// capture the changing i.
			final int k=i;
			btn_luatchoi[i] = new MyButton(region, TENGAME[i],ResourceManager.shared().font,Color.WHITE){
				@Override
				public void precessClicked() {
					// Every button routes its click through resetButton with its own index, so
					// selection logic lives in one place.
					resetButton(k);
				}
			};
			// Each button is made 10 px narrower and shorter than its default size.
			btn_luatchoi[i].setSize(btn_luatchoi[i].getWidth()-10, btn_luatchoi[i].getHeight()-10);
			table.add(btn_luatchoi[i]);
		}
		
		scrollPaneButton = new ScrollPane(table, ResourceManager.shared().skinMain);
		// The first flag disables horizontal scrolling and the second leaves vertical scrolling
		// on, so the column only scrolls up and down.
		scrollPaneButton.setScrollingDisabled(true, false);
		// Width matches the first button after its shrink; height is 540 − 1.5·hButton − 10. With
		// hButton = 70 that is 540 − 105 − 10 = 425 px.
		scrollPaneButton.setSize(btn_luatchoi[0].getWidth(), getHeight() - 3 * hButton / 2-10);
		// The pane sits 20 px from the left edge and 25 px above the bottom of the group.
		scrollPaneButton.setPosition(20, 25);
		addActor(scrollPaneButton);
		
		//bkg noi dung
		Image bkg2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		// Width is the group width − pane width − 40. Starting at x = pane width + 20, it touches
		// the pane's right edge (the pane itself starts at x = 20) and leaves 20 px on the right.
		// Its height is 10 px more than the button pane because it starts at y = 20, not 25.
		bkg2.setSize(getWidth() - scrollPaneButton.getWidth() - 40, getHeight() - 3 * hButton / 2);
		bkg2.setPosition(scrollPaneButton.getWidth() + 20, 20);
		addActor(bkg2);
		//noi dung
		label = new Label("rule", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		// The rules label gets its own vertical-only scroll pane, built without a skin, so long
		// rules text can be scrolled.
		ScrollPane scrollPane = new ScrollPane(label);
		scrollPane.setScrollingDisabled(true, false);
		// The pane is inset 10 px inside the content background on every side.
		scrollPane.setSize(bkg2.getWidth() - 20, bkg2.getHeight() - 20);
		scrollPane.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);
		// Sizing the label to the pane gives wrapping the pane's width; top-left alignment keeps
		// short text at the top instead of centred.
		label.setSize(scrollPane.getWidth(),scrollPane.getHeight());
		label.setAlignment(Align.topLeft);
		label.setWrap(true);
		addActor(scrollPane);
		// Rules text is drawn at 90% of the font's size.
		label.setFontScale(0.9F);

		// ruler

		luatchoi = new String[TENGAME.length];
		//0.LUẬT CHƠI BÀI TLMN
		luatchoi[0] = "  Rác: là những lá bài riêng lẻ không thể kết hợp với lá bài còn lại. Một lá bài rác chỉ có thể được mang ra đánh thắng một lá bài rác khác khi nó có giá trị cao hơn lá bài kia, hoặc cùng giá trị với bài kia nhưng có nước bài cao hơn\n" + 
				"Đôi : 2 quân bài có cùng giá trị như nhau. Đôi bài đánh thắng một đôi bài khác khi nó có giá trị cao hơn đôi bài kia, hoặc cùng giá trị với đôi bài kia nhưng có nước bài cao hơn.\n" + 
				"Sám cô (Bộ ba) : 3 quân bài cùng giá trị như nhau. Sám cô có thể đánh thắng một Sám cô khác khi nó có giá trị cao hơn Sám cô kia.\n" + 
				"Sảnh: 3 quân bài hay nhiều quân bài hợp thành một dãy số liên tiếp. Một Sảnh có thể đánh thắng một Sảnh khác khi nó có giá trị cao hơn Sảnh kia, hoặc cùng giá trị với Sảnh kia nhưng có nước bài cao hơn.\n" + 
				"Tập hợp đặc biệt: Tứ quý :4 quân bài cùng giá trị như nhau. Một Tứ quý có thể đánh thắng một Tứ quý khác khi nó có giá trị cao hơn Tứ quý kia.\n" + 
				"3 Đôi thông : 6 quân bài hợp thành một dãy liên tiếp của 3 đôi. 3 Đôi thông có thể đánh thắng 3 Đôi thông khác khi nó có giá trị cao hơn 3 Đôi thông kia, hoặc cùng giá trị với 3 Đôi thông kia nhưng có nước bài cao hơn.\n" + 
				"4 Đôi thông: 8 quân bài hợp thành một dãy liên tiếp của 4 đôi.Cách thắng cũng giống như 3 Đôi thông. 5 Đôi thông: 10 quân bài hợp thành một dãy liên tiếp của 5 đôi.Cách thắng cũng giống như 3 Đôi thông. 6 Đôi thông: 12 quân bài hợp thành một dãy liên tiếp của 6 đôi. Cách thắng cũng giống như 3 Đôi thông.\n" + 
				"Những kết hợp đặc biệt này có khả năng đánh thắng (thường gọi là chặt lá bài (hay kết hợp) lớn nhất là 2 (thường gọi Heo):\n" + 
				"* 3 Đôi thông được chặt một heo, và chặt chồng lên 3 đôi thông nhỏ hơn nó (nhưng phải theo vòng chơi).\n" + 
				"* Tứ quý được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông bất kì, chặt chồng lên tứ quý nhỏ hơn nó (nhưng phải theo vòng chơi).\n" + 
				"* 4 Đôi thông được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông, chặt chồng lên tứ quý, chặt chồng lên 4 đôi thông nhỏ hơn nó (tự do, không phải theo vòng chơi).\n" + 
				"* Chặt chồng cuối cùng là tổng kết tất cả các hành vi chặt trước đó. Người bị chặt sau cùng sẽ phải chịu toàn bộ tiền chặt.";
		
		//1. luật chơi bài xâm
		luatchoi[1] = "  Bắt đầu vào ván chơi, mỗi người đều có quyền hô Xâm.\n" + 
				"  - Người hô Xâm trước sẽ có quyền đánh đầu tiên.\n" + 
				"  - Nếu có 2 người hô Xâm cùng một lúc thì sẽ ưu tiên người chủ bàn hoặc thắng ván trước sẽ được Xâm.\n" + 
				"  - Người hô Xâm nếu bị chặt dù chỉ một lần sẽ phải đền mỗi nhà 20 lá (không tính heo hàng).\n" + 
				"  - Nếu người hô Xâm đánh hết bài, không ai chặn được thì sẽ ăn mỗi nhà 20 lá (không tính heo hàng).\n" + 
				"\n" + 
				"Đánh bài\n" + 
				"  - Quyền đánh trước: Nếu không ai hô Xâm, ván đầu tiên, quyền đánh là ngẫu nhiên. Từ ván sau trở đi người nhất ở ván trước sẽ được quyền đánh trước ván tiếp theo.\n" + 
				"  -\tVòng đánh: Theo ngược chiều kim đồng hồ, mỗi người được ra một lá hoặc một bộ nhiều lá. Người ra sau phải đánh bài có cùng loại và cao hơn người đánh trước, trừ trường hợp chặt. Loại là cùng lá bài rác, đôi, bộ ba, sảnh.\n" + 
				"  -\tHết vòng đánh: Trong vòng đánh nếu một người bỏ lượt thì coi như bỏ cả vòng. Nếu không còn ai chặn được tiếp thì người đánh cuồi cùng được ra bài bắt đầu vòng mới.\n" + 
				"  - Không được để 2 cuối.\n" + 
				"  - Nếu 1 người chỉ còn một lá sẽ hiện thông báo: còn 1 lá là thắng. Khi đó, người bên trái người báo phải có trách nhiệm đánh quân to nhất.\n" + 
				"\n" + 
				"Kết thúc\n" + 
				"  - Khi người đầu tiên đánh hết bài. Những người còn lại coi như thua cuộc.\n" + 
				"  - Cóng Khi một người chưa đánh được lá bài nào thì người khác đã đánh hết bài.";

		//2.luật chơi  bài phỏm
		luatchoi[2] = "  Một người có 10 quân và những người còn lại nhận 9 quân bài. Phần còn lại của bộ bài đặt vào giữa bàn\n" + 
				"Người đi đầu (người có 10 quân) bỏ đi 1 lá bài rác trên tay của mình. Người kế tiếp có thể ăn lá bài đó nếu nó có thể hợp với bài trên tay thành một phỏm.\n" + 
				"Nếu người kế tiếp không thể ăn hay không muốn ăn lá bài rác người tay trên đánh xuống, người đó phải nhận thêm 1 lá bài từ bộ bài ở giữa bàn.\n" + 
				"Ván bài kết thúc khi có một người ù (Số lá bài trên tay người chơi có thể sắp xếp thành phỏm và không thừa lá bài nào, hoặc tương đương với sau khi hạ hết phỏm người đó còn 0 điểm).\n" + 
				"Nếu không có ai ù, ván bài sẽ kết thúc sau 4 vòng đánh. Trước khi vứt đi lá bài rác trong vòng 4, người chơi cần trình tất cả những phỏm mình có cho mọi người biết.";

		//3. Luật chơi Poker
		luatchoi[3] = "  Bắt đầu mỗi ván bài, mỗi người chơi sẽ được chia 2 lá bài, người chơi chỉ có thể thấy 2 lá bài của mình, chúng được gọi là hole card.\n" + 
				"- Sau đó lần lượt 5 lá bài tiếp theo sẽ được chia làm ba đợt và hiển thị trên bàn, 5 lá này đều được mở ra và mọi người đều có thể thấy nó, và chúng được gọi là community card. Đợt chia bài community cards đầu tiên sẽ là 3 lá, đợt thứ 2 và đợt chia cuối cùng, mỗi đợt là 1 lá. Và qua mỗi đợt đó, người chơi sẽ có quyền đặt cược, như vậy tính cả vòng đầu tiên, khi chỉ mới có 2 lá bài, là tổng cộng sẽ có 4 vòng cược cho các người chơi, các vòng này được gọi là betting round.";

		//4.Luật Chơi Bài Xì Tố
		luatchoi[4] = "  Game sử dụng bộ bài 52 lá (từ bộ tứ 7 đến bộ tứ A).\n" + 
				"+ Thứ tự đánh bài ngược chiều kim đồng hồ\n" + 
				"+ Sau khi bắt đầu, bài sẽ được chia cho mỗi người trong phòng 2 cây và mỗi người sẽ được quyền lựa chọn 1 lá bài ngửa ra, còn 1 lá úp xuống\n" + 
				"+ Tố tất cả: cược tất cả tiền bạn có. Số tiền này không vượt quá mức cược tối đa.\n" + 
				"+ Theo: Khi bạn nhấn Theo, bạn sẽ cược thêm số tiền bằng với số tiền người trước đã Tố.\n" + 
				"+ Úp bỏ: Trong trường hợp bài của bạn quá yếu so với đối phương hoặc bạn muốn bỏ cuộc, bạn có thể sử dụng nút Úp bỏ. Lúc này bạn sẽ bị mất số gold mà mình đã đặt cược.\n" + 
				"+ Sau khi mỗi người đã có đủ 5 lá, người có bộ bài lớn nhất sẽ là người thắng\n" + 
				"+ Trong trường hợp hai người chơi có bộ bài giống hệt nhau về số, trật tự chất của bài Bridge sẽ quyết định: Bích > Cơ > Rô > Tép/Chuồn";

		//5.Luật Chơi Bài Liêng
		luatchoi[5] = "  Phải có ít nhất từ 2 người chơi để tham gia chơi Liêng. Trước khi chia bài, tất cả người chơi sẽ bỏ ra một số tiền bằng nhau (Tiền sàn).\n" + 
				"- Mỗi người chơi sẽ được chia 3 lá và ba lá bài này đối thủ không hề biết trước.\n" + 
				"- Sau đó người chơi bắt đầu đặt cược. Chỉ có một vòng cược duy nhất.\n" + 
				"- Sau khi mọi người đặt tiền cược, người nào có bộ bài mang giá trị cao nhất sẽ là người thắng cuộc.\n";

		//6.Luật Chơi Bài Ba Cây Online
		luatchoi[6] = "  Bộ bài Game 3 cây Online gồm 36 cây sau khi loại bỏ các quân bài 10, J(bồi), Q(đầm), K(già).\n" + 
				"- Số lượng người chơi giới hạn: từ 2 đến 12 người.\n" + 
				"- Sau khi người chơi đặt cược, ván bài được bắt đầu.\n" + 
				"- Mỗi người chơi được chia lần lượt 3 quân bài ngẫu nhiên, tính tổng điểm 3 lá bài và trừ đi bội số của 10 (lấy phân lẻ) làm kết quả so sánh.\n" + 
				"- Nếu điểm bằng nhau sẽ so sánh từng quân bài của hai bên. Trước tiên là so theo chất theo thứ tự Rô, Cơ, Tép, Bích. Sau đó so theo con số của chất, lớn ăn bé. Trường hợp đặc biệt, bài có Át rô là bài có chất cao nhất\n";

		//7.Luật chơi bài Mậu Binh
		luatchoi[7] = "  Người chơi có 65s để sắp xếp bài của mình trước khi đọ bài với những người chơi còn lại trong ván chơi đánh bài mậu binh.\n" + 
				" Mỗi người chơi sẽ được chia 13 lá bài, được chia thành 3 chi. Chi đầu và giữa gồm 5 lá bài. Chi cuối gồm 3 lá bài.\n" + 
				" Yêu cầu người chơi đánh bài mậu binh phải sắp xếp sao cho chi trước mạnh hơn chi sau. Nếu người chơi đánh bài không tuân thủ đúng quy tắc rất dễ bị hệ thống đánh dấu là Binh Lủng tương đương với ván bài sập làng.";

		//8.Luật Chơi Bài Chắn
		luatchoi[8] = "  Điểm, Dịch\n" + 
				"Mỗi cước được quy định tương ứng với số Điểm và số Dịch\n" + 
				"Khi ù (xướng đúng), dựa vào các cước xướng sẽ tính ra số điểm tổng, nhân tổng này với số tiền cho mỗi điểm sẽ ra số tiền mỗi người thua phải mất cho người ù.\n" + 
				"\n" + 
				"Điểm tổng được tính như sau:\n" + 
				"+ Nếu chỉ xướng 1 cước thì điểm tổng = Điểm của cước đó.\n" + 
				"+ Nếu xướng nhiều cước thì điểm tổng = Điểm của cước có điểm lớn nhất + tổng số Dịch của các cước còn lại.\n" + 
				"+ Nếu có xướng cước Thập thành thì điểm tổng luôn được tính = điểm của Thập thành (12) + điểm (chứ không phải dịch!) của các cước có gà (xem bên dưới) + dịch của các cước còn lại (các cước không có gà).\n" + 
				"\n" + 
				"Điểm và dịch của các cước như sau:\n" + 
				"Xuông: 2 điểm, không dịch\n" + 
				"Thông, Chì, Có Thiên khai, Có Chíu: 3 điểm, 1 dịch\n" + 
				"Thiên ù, Địa ù, Chíu ù, Có Bòn ,Ù bòn, Bạch thủ, Tôm: 4 điểm, 1 dịch\n" + 
				"Lèo: 5 điểm, 2 dịch\n" + 
				"Bạch thủ chi: 6 điểm, 3 dịch\n" + 
				"Bạch định: 7 điểm, 4 dịch\n" + 
				"Tám đỏ: 8 điểm, 5 dịch\n" + 
				"Thập thành = Kính tứ Chi = Không chắn: Tính như 8 đỏ 2 lèo = 12 điểm, 9 dịch\n" + 
				"Hoa rơi cửa phật = Cá lội Sân Đình = 10 xuông: 20 điểm, 17 dịch\n" + 
				"Ngư ông bắt cá = Nhà lầu xe hơi hoa rơi cửa phật = 15 xuông: 30 điểm\n" + 
				"\n" + 
				"Ví dụ tính điểm: Chì Thập thành Bạch định = 12 (điểm Thập thành) + 7 (điểm Bạch định) + 1 (dịch Chì) = 20 điểm.\n" + 
				"\n" + 
				"Cước có gà\n" + 
				"Nếu chơi gà thì điểm tổng được cộng thêm với số gà * số điểm cho mỗi gà (thường là 5 điểm)\n" + 
				"Những (tổ hợp) cước sau được tính có gà:\n" + 
				"+ Ù bòn bạch thủ\n" + 
				"+ Ù bòn bạch thủ chi\n" + 
				"+ Thập thành\n" + 
				"+ Kính tứ chi\n" + 
				"+ Bạch định\n" + 
				"+ Tám đỏ\n" + 
				"+ Bạch thủ chi\n" + 
				"+ Không chắn\n" + 
				"+ Hoa rơi cửa phật\n" + 
				"+ Cá lội Sân Đình\n" + 
				"+ Nhà lầu xe hơi, hoa rơi cửa phật\n" + 
				"+ Ngư ông bắt cá\n" + 
				"+ Chì bạch thủ\n" + 
				"+ Chì bạch thủ chi: 2 gà\n" + 
				"Báo\n" + 
				"Người bị báo không được đánh hay ù nữa (chỉ bốc/ rồi dưới), và chờ đến khi ván kết thúc sẽ phải thay làng trả tiền cho người ù: Trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo.\n" + 
				"Hy hữu:\n" + 
				"+ Người ù lại xướng sai thì (những) người bị bắt báo không phải trả tiền, nhưng tiền người ù xướng sai chỉ được chia cho những người không bị bắt báo.\n" + 
				"\n" + 
				"+ Có nhiều người bị bắt báo trong 1 ván: Mỗi người đều phải trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo.\n" + 
				"\n" + 
				"Xướng sai, xướng thiếu cước bắt buộc phải xướng\n" + 
				"Xướng sai là xướng thừa cước mình không có.\n" + 
				"\n" + 
				"Có một số cước bắt buộc phải xướng, nếu ù cước đó mà không xướng thì cũng là phạm lỗi.\n" + 
				"Những cước buộc phải xướng là: Thiên ù, Chíu ù, Ù bòn, Bạch thủ, Bạch thủ Chi.\n" + 
				"\n" + 
				"Ngoại lệ:\n" + 
				"+ Thiên ù bạch thủ thì cho phép xướng thiếu cước bạch thủ.\n" + 
				"+ Các cước Hoa, Nhà, Cá: Có thể không xướng, nhưng khi đó phải xướng Bạch thủ (sẽ chỉ được tính tiền là Bạch thủ).\n" + 
				"Ví dụ: Đúng là ù Hoa. Xướng Hoa thì được ăn Hoa. Không xướng Hoa mà xướng Bạch thủ thì được ăn Bạch thủ. Không xướng cả Hoa lẫn Bạch thủ thì là xướng thiếu cước.\n" + 
				"Chú ý: Nếu xướng cả Hoa lẫn Bạch thủ và/hoặc Chì thì cũng là xướng sai. Tuy nhiên, vì 3 cước Hoa, Nhà, Cá hơi khó nên Nhất Ăn Tất cho phép xướng như thế (Nhưng chỉ tính tiền cước Hoa/Nhà/Cá chứ không cộng cả Bạch thủ/Chì. Và, tất nhiên nếu không phải Hoa mà xướng Hoa thì là sai => đền)\n" + 
				"\n" + 
				"Xướng sai hoặc thiếu cước bắt buộc phải xướng sẽ phải đền tiền cho làng: Đền cho mỗi người bằng số tiền tương ứng với cước mình xướng.\n" + 
				"\n" + 
				"Ù thiếu điểm\n" + 
				"Tùy làng có thể quy định thêm không chơi ù xuông, hoặc không chơi ù dưới 4 điểm.\n" + 
				"Khi đó, nếu ai ù mà xướng thiếu điểm sẽ bị phạt bằng 8 đỏ 2 lèo.\n" + 
				"Nếu ù thiếu điểm mà xướng sai để đủ điểm thì cũng vẫn bị phạt 8 đỏ 2 lèo.\n" + 
				"Nếu sử dụng chức năng xướng ù tự động bạn sẽ bị thu phế 10% của ván đánh.";

		//9.Luật Chơi Bài Tài Xỉu
		luatchoi[9] = "  Bước 1: Chọn nút Dự đoán Tài hoặc Xiu *\n" + 
				"  Bước 2: Nhập số XU muốn dự đoán\n" + 
				"  Bước 3: Chọn nút Đồng ý để xác nhận **\n" + 
				"  Bước 4: Theo dõi kết quả để biết Thắng hay Thua.***\n" + 
				"\n" + 
				"  (*) Tài: >= 11 điểm; Xỉu: <=10 điểm\n" + 
				"\n" + 
				"  (**) Cách chơi game:\n" + 
				"         - Tham gia dự đoán phiên chơi về tải hoặc xỉu.\n" + 
				"         - Khi kết thu\u0301c mời gian lựa chọn, nếu số XU 2 bên chênh lệch. s\u00f4\u0301 chênh l\u00ea\u0323ch sẽ được hoa\u0300n tra\u0309 cho người chơi (ưu tiên người chơi dự đoán sớm hon)\n" + 
				"         - Ng\u01b0\u01a1\u0300i chơi dự đoán tối thiểu là 100 và tối đa là số dư tài khoản.\n" + 
				"\n" + 
				"  (***) Trả thưởng khi có kết quả:\n" + 
				"         - Hệ thống se\u0303 tính phí 5% số XU dưa trên tiền thắng.\n" + 
				"         - Có thẻ chọn nút (!) để xem lịch sử gỉao dịch.\n" + 
				"         - Có thể chọn cúp để xem bảng xếp hạng.\n";

		//10.Luật Chơi Bài Mini Poker
		luatchoi[10] = "  Bước 1: Chọn mệnh giá\n" + 
				"  Bước 2: Click vào cần gạt với đợi hiện kết quả";
		
		
		
		// Gives button 0 the unselected drawable and shows rule 0; the resetButton(0) call at the
		// end then overrides the drawable with the selected one.
		btn_luatchoi[0].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		label.setText(luatchoi[0]);

		// Placed at the same inner corner as the text pane (content background + 10 px). It is
		// added after that pane, so it draws on top of the text when visible.
		img_LuatChoi = new Image(ResourceManager.shared().atlasMain.findRegion("luatchoi"));
		addActor(img_LuatChoi);
		img_LuatChoi.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);


		// Clicking the cancel button hides the whole owning dialog rather than just this group.
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		// Anchored flush to the group's top-right corner using the button's own size.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
		addActor(btnCancel);

		// Starts hidden, and selecting index 0 leaves it hidden; only resetButton(10) reveals it.
		img_LuatChoi.setVisible(false);
		resetButton(0);
		
	}

	/**
	 * Selects game i. i must be between 0 and btn_luatchoi.length − 1, or indexing the button and
	 * text arrays throws ArrayIndexOutOfBoundsException. The fields it uses are null until
	 * initGroup has run.
	 */
	public void resetButton(int i){
		// Hidden first on every call, so switching away from index 10 removes the overlay.
		img_LuatChoi.setVisible(false);

		// Every button is reset to the unselected drawable before the chosen one is highlighted.
		// This guarantees exactly one highlighted button whatever was selected before.
		for (int j=0;j<btn_luatchoi.length;j++){
			btn_luatchoi[j].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		}
		btn_luatchoi[i].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));

		// The text always comes from the same index as the highlighted button, relying on luatchoi
		// and btn_luatchoi staying aligned.
		label.setText(luatchoi[i]);
		// Only the last two entries (9 and 10) trigger scrolling. The target rectangle starts at y
		// = 0 of the table, which is its bottom in scene2d's y-up coordinates, and is as tall as
		// the pane, so the column scrolls to its lowest rows where those buttons sit. Lower
		// indices leave the scroll position unchanged. Reordering TENGAME would need these
		// hard-coded indices changed.
		if (i>=9) {
		    scrollPaneButton.scrollTo(scrollPaneButton.getX(), 0, scrollPaneButton.getWidth(), scrollPaneButton.getHeight());
	    }

		// The overlay image is tied to the hard-coded index 10, which is "Mini Poker" in the
		// current caption order.
		if (i==10){
			img_LuatChoi.setVisible(true);
		}
	}
	
}
