/*
 * Builds the chat dialog. On the right sit a chat history view, a text field and a send button. On
 * the left, createScollPane adds a list of quick phrases. Any of three paths sends a message
 * through SendData.onSendMsgChat and then hides the dialog: the keyboard's dismiss callback, the
 * send button, or a tapped phrase. The text field is the single instance held by ResourceManager,
 * so this group resizes it and adds listeners to it. createScollPane can be called again to
 * rebuild the phrase list for another game id.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.group.HistoryChat;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

import java.util.ArrayList;

public class GroupCauThoai extends BaseGroup {
    private MyButton btnSend,btnCancel;
    private MyTextField txtChat;
    private ScrollPane scrollPane;
    public HistoryChat historyChat;

    public GroupCauThoai(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH , 540);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label = new Label("CHAT", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setPosition(15, getHeight() - 60);
        label.setTouchable(Touchable.disabled);

        label.setAlignment(Align.center);
        addActor(label);

        // The history view starts just left of the horizontal middle, the same X as the text field
        // above it.
        historyChat = new HistoryChat();
        historyChat.setPosition(getWidth()/2-20,30);
        addActor(historyChat);

        // Width, position and hint text are set again here because the field is shared, not
        // created for this group.
        txtChat = ResourceManager.shared().txtChat;
        txtChat.setWidth(300);
        txtChat.setHeight(50);
        txtChat.setPosition(getWidth()/2-20, getHeight() - txtChat.getHeight()*2-40);
        txtChat.setMessageText(" Nội dung chat");
        // Tapping the field attaches the on-screen keyboard, links it to this field and shows it
        // with a Send action. The listener object passed to onShow runs when the keyboard is
        // dismissed.
        txtChat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtChat, false, "Nội dung chat");
                mainGame.mainScreen.keyboard.onShow("Send", true, GroupCauThoai.this, new ChildScrListener(){
                    @Override
                    public void onChildScrDismiss() {
                        // Empty text is not sent when the keyboard closes, but the dialog hides in
                        // either case.
                        if(txtChat.getText().length() > 0)
                        {
                            SendData.onSendMsgChat(txtChat.getText());
                            txtChat.setText("");
                        }
                        dialog.onHide();
                    }
                });

            }
        });
        addActor(txtChat);

        btnSend = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button1"), 30, 30, 20, 20), "Gửi", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Unlike the keyboard path, the button sends the current text with no length
                // check, then clears the field and hides the dialog.
                SendData.onSendMsgChat(txtChat.getText());
                txtChat.setText("");
                dialog.onHide();
            }
        };
        btnSend.setWidth(150);
        // The button sits 10 units right of the text field and 10 units lower.
        btnSend.setPosition(txtChat.getX()+txtChat.getWidth()+10, txtChat.getY()-10);
        addActor(btnSend);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        addActor(btnCancel);
    }

    /**
     * Builds the phrase list from the entries for idGame plus the shared entries stored under key
     * -1. A missing idGame entry gives an empty list.
     */
    public void createScollPane(int idGame) {
        ArrayList<String> list = BaseInfo.gI().cauThoais.get(idGame);
        if(list == null) list = new ArrayList<>();
        else list = new ArrayList<>(list);
        try{
            // phrases shared by all games
            list.addAll(BaseInfo.gI().cauThoais.get(-1));
        }catch (Exception e){

        }
        // The old pane is removed first, so repeated calls replace the list instead of stacking
        // panes.
        if (scrollPane != null) removeActor(scrollPane);
        Table table = new Table();
        for (int i = 0; i < list.size(); i++) {
            final String item = list.get(i);
            table.row();
            Group group = new Group();
            Image bkgRow = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("nut_chat_nhanh"), 20, 20, 20, 20));
            bkgRow.setWidth(getWidth()/2-80);
            // Tapping a row's background sends that row's phrase as the message, clears the text
            // field and hides the dialog.
            bkgRow.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SendData.onSendMsgChat(item);
                    txtChat.setText("");
                    dialog.onHide();
                }
            });
            group.addActor(bkgRow);
            // The group is 3 units taller than the background, which leaves a small gap between
            // rows.
            group.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 3);

            Label lblPhrase = new Label(item, ResourceManager.shared().skinMain);
            group.addActor(lblPhrase);
            lblPhrase.setPosition(0, 0);
            lblPhrase.setSize(group.getWidth(), group.getHeight());
            lblPhrase.setAlignment(Align.center);
            // The label ignores touches, so taps fall through to bkgRow and its listener.
            lblPhrase.setTouchable(Touchable.disabled);

            table.add(group);
        }
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        // The pane fills the left half below the title, beside the history and text field on the
        // right.
        scrollPane.setSize(getWidth() / 2 - 50, getHeight() - 120);
        scrollPane.setPosition(20, 40);
        addActor(scrollPane);
    }
}
