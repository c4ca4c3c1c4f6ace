/*
 * Keeps a pot's running total, shown by one child Chip, plus a list of per-name contributions. The
 * setters clamp the total at zero and refresh the Chip. addChip changes both the total and the
 * list, addChip2 only the list, and rutChip only subtracts from the list. The chiaChip methods
 * take money out at once and send a temporary Chip across the stage for one second.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.player.groups.Chip;

import java.util.Vector;

public class MoneyInPot extends Group{
    private Chip chip;
    public Vector<MoneyChip> chipsPlayer = new Vector<MoneyChip>();
    public int moneyInPot = 0;
    public float W;
    public MoneyInPot(){
        chip = new Chip();
        addActor(chip);
        setTouchable(Touchable.disabled);
        setSize(chip.getWidth(), chip.getHeight());
        setMoneyInPot(0);
    }
    public void resetData(){
        chipsPlayer.clear();
        setmMoneyInPotNonModifier(0);
    }
    /**
     * Sets and shows the total, clamping negatives to 0; it does the same as setMoneyInPot.
     */
    public void setmMoneyInPotNonModifier(int moneyInPot){
        if(moneyInPot <=0)
            moneyInPot=0;
        this.moneyInPot =moneyInPot;
        chip.setMoneyChip(moneyInPot);
    }
    public void setMoneyInPot(int moneyInPot){
        if(moneyInPot <=0)
            moneyInPot=0;
        this.moneyInPot =moneyInPot;
        chip.setMoneyChip(moneyInPot);
    }
    /**
     * The total grows even for an unnamed contribution, but the Chip display is not refreshed
     * here; only the setters refresh it. name must be non-null. A repeated name adds to its
     * existing entry, which keeps the isSkip it was first given.
     */
    public void addChip(int moneyChip, String name, boolean isSkip){
        if(moneyChip == 0)
            return;
        // Cap nhat lai so du
        moneyInPot = moneyInPot + moneyChip;
        // Cap nhat lai danh sach
        if(name.equals(""))
            return;
        // Kiem tra xem ton tai chua ?
        if(checkExist(name)) {/* da ton tai */
            for (int i = 0; i < chipsPlayer.size(); i++) {
                if (name.equals(chipsPlayer.get(i).name)) {
                    chipsPlayer.get(i).money = chipsPlayer.get(i).money + moneyChip;
                    return;
                }
            }
        }else/* chua ton tai */
            chipsPlayer.add(new MoneyChip(name, moneyChip, isSkip));

    }
    /**
     * Same list update as addChip, but moneyInPot is left untouched.
     */
    public void addChip2(int moneyChip, String name, boolean isSkip){
        if(moneyChip == 0)
            return;
        // Cap nhat lai danh sach
        if(name.equals(""))
            return;
        // Kiem tra xem ton tai chua ?
        if(checkExist(name)) {/* da ton tai */
            for (int i = 0; i < chipsPlayer.size(); i++) {
                if (name.equals(chipsPlayer.get(i).name)) {
                    chipsPlayer.get(i).money = chipsPlayer.get(i).money + moneyChip;
                    return;
                }
            }
        }
        else/* chua ton tai */
            chipsPlayer.add(new MoneyChip(name, moneyChip, isSkip));
    }
    /*
    * True neu ton tai, False neu chua ton tai
    * */
    public boolean checkExist(String name){
        boolean check = false;
        for (int i = 0; i< chipsPlayer.size();i++){
            if(name.equals(chipsPlayer.get(i).name)){
                check = true;
                break;
            }
        }
        return check;
    }

    public void chiaChipToChip(int moneyChip, final MoneyInPot targetPot, Stage stage) {
        if (moneyChip == 0)
            return;
        // This pot drops at once, clamped at 0. The target is credited only when the animation
        // ends, from its total at that moment, so amounts added to it in the meantime are kept.
        setmMoneyInPotNonModifier(moneyInPot - moneyChip);
        final Chip subChip = new Chip();
        subChip.setMoneyChip(moneyChip);
        // getX and getY are relative to this pot's parent, but they are used as stage coordinates
        // for the moving chip.
        subChip.setPosition(getX(), getY());
        stage.addActor(subChip);
        subChip.addAction(Actions.sequence(Actions.moveTo(targetPot.getX(), targetPot.getY(), 1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        targetPot.setmMoneyInPotNonModifier(targetPot.moneyInPot + moneyChip);
                        subChip.remove();
                    }
                })));

    }

    public void chiaChipToPlayer(int moneyChip, final ABSUser player, Stage stage) {
        if (moneyChip == 0)
            return;
        // Only the pot is debited; no amount goes to the player here, and the chip just flies to
        // the player's position and is removed.
        setmMoneyInPotNonModifier(moneyInPot- moneyChip);
        final Chip subChip = new Chip();
        subChip.setMoneyChip(moneyChip);
        subChip.setPosition(getX(), getY());
        stage.addActor(subChip);
        subChip.addAction(Actions.sequence(Actions.moveTo(player.getX(), player.getY(), 1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        subChip.remove();
                    }
                })));

    }


    /**
     * Subtracts from the first entry with this name only if it holds at least moneyChip;
     * otherwise, or if the name is absent, nothing changes.
     */
    public void rutChip(String name, int moneyChip) {
        if (moneyChip == 0)
            return;

        for (int i = 0; i < chipsPlayer.size(); i++) {
            if (chipsPlayer.get(i).name.equals(name)) {
                if (chipsPlayer.get(i).money >= moneyChip) {
                    chipsPlayer.get(i).money = chipsPlayer.get(i).money - moneyChip;
                }
                return;
            }
        }
    }

    /**
     * Tim moc cuoc nho nhat cua nhung nguoi dang choi
     */
    public int minIsPlaying(){
        // Seeds min with the first non-skipped entry, then keeps the smallest. For (skipped, 500),
        // 300, 200 the seed is 300 and the result 200. Returns -1 when the list is empty or every
        // entry is skipped.
        int min = -1;
        for (int i = 0; i< chipsPlayer.size();i++){
            if(!chipsPlayer.get(i).isSkip){
                min = chipsPlayer.get(i).money;
                break;
            }
        }
        for(int i = 0;i<chipsPlayer.size();i++){
            if(!chipsPlayer.get(i).isSkip){
                if(chipsPlayer.get(i).money<=min || min == -1 )
                    min= chipsPlayer.get(i).money ;

            }
        }
        return min;
    }

    public void clearChipsPlayer(){
        for(int i = 0;i < chipsPlayer.size();i++){
            // Removes the first entry with money ≤ 0, then restarts from the head by recursion, so
            // every such entry goes; the recursion depth equals the number removed.
            if(chipsPlayer.get(i).money<=0){
                chipsPlayer.remove(i);
                clearChipsPlayer();
                break;
            }
        }
    }
}
