/*
 * Runs one fishing outing: the constructor draws a panel, makes this the current screen and calls
 * answer() at once to roll a random outcome. The four text anchors are all built from
 * positionBackground, each 10 units below the one before. answer() clears the castle's fishing
 * flag, writes the message and gives the reward. Any touch then calls goBack(), which returns
 * Controller.actualScreen to the parent screen and removes this one.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class FishingScreen extends Screen {

    Component background;
    int xTouch = 0;
    int yTouch = 0;
    /**
     * Read once from the Controller when the screen is built; answer() uses this player.
     */
    Player player = Controller.getInstance().getPlayer();
    Position positionBackground = new Position(130, 110);
    Position escrita1 = new Position(positionBackground, 10, 50);
    Position escrita2 = new Position(positionBackground, 10, 40);
    Position escrita3 = new Position(positionBackground, 10, 30);
    Position escrita4 = new Position(positionBackground, 10, 20);
    /**
     * Word generator from the Controller, set in the constructor before answer() needs it.
     */
    GeradorDePalavras plavras;

    public FishingScreen(Screen screen) {
        super(screen);
        Controller.actualScreen = this;
        plavras = Controller.getInstance().getWordGen();
        background = new Component(this);
        background.setPosition(positionBackground);
        background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 289, 298, 128, 42, 200, 100);
        answer();
    }

    public void answer() {
        // Cleared before the roll, so it is off whatever the outcome.
        player.getCastle().setFish(false);
        Palavra word1;
        Palavra word2;
        Palavra word3;
        Palavra word4;
        ArrayList<String> text= new ArrayList<String>();
        text.add("Time to go back....");
        Item item;
        // nextInt(8) gives 0 to 7; only 1 to 4 have their own case, so 0, 5, 6 and 7 (four of
        // eight, 50%) show the no-luck line.
        switch (new Random().nextInt(8)) {
            case 1:
                word1 = plavras.generateWord(this, "Got a Huge fish today!", escrita1);
                word2 = plavras.generateWord(this, "Sell it and buy some new weapons!", escrita2);
                word1.addMe(0.7f);
                word2.addMe(0.7f);
                // The reward is a new Item copied field by field from the box entry at index 1, so
                // the player gets its own instance instead of the template.
                item = Controller.getInstance().getPointsItensBox().get(1);
                player.storeItem(new Item(item.getScreen(), item.getIcon(), item.getImgParam().getXTex(), item.getImgParam().getYTex(), item.getImgParam().getHeightTex(), item.getImgParam().getWidthTex(), item.getName(), item.getAttackPower(), item.getAttackSpeed(), item.getAttackRange(), item.getLife(), item.getCost(), item.getPosition()));
                break;
            case 2:
                word1 = plavras.generateWord(this, "Got a Small fish today!", escrita1);
                word2 = plavras.generateWord(this, " Sell it and buy some new shoes!", escrita2);
                word1.addMe(0.7f);
                word2.addMe(0.7f);
                // Small fish: the reward is copied from index 3 of the box.
                item = Controller.getInstance().getPointsItensBox().get(3);
                player.storeItem(new Item(item.getScreen(), item.getIcon(), item.getImgParam().getXTex(), item.getImgParam().getYTex(), item.getImgParam().getHeightTex(), item.getImgParam().getWidthTex(), item.getName(), item.getAttackPower(), item.getAttackSpeed(), item.getAttackRange(), item.getLife(), item.getCost(), item.getPosition()));
                break;
            case 3:
                word1 = plavras.generateWord(this, "Got a Medium fish today!", escrita1);
                word2 = plavras.generateWord(this, " Sell it and buy some new armor!", escrita2);
                word1.addMe(0.7f);
                word2.addMe(0.7f);
                // Medium fish: the reward is copied from index 2 of the box.
                item = Controller.getInstance().getPointsItensBox().get(2);
                player.storeItem(new Item(item.getScreen(), item.getIcon(), item.getImgParam().getXTex(), item.getImgParam().getYTex(), item.getImgParam().getHeightTex(), item.getImgParam().getWidthTex(), item.getName(), item.getAttackPower(), item.getAttackSpeed(), item.getAttackRange(), item.getLife(), item.getCost(), item.getPosition()));
                break;
            case 4:
                word1 = plavras.generateWord(this, "Some people throw money in ", escrita1);
                word2 = plavras.generateWord(this, "the lake and make a wish..", escrita2);
                word3 = plavras.generateWord(this, "I collect it and use it", escrita3);
                word4 = plavras.generateWord(this, "for my own wishes.", escrita4);
                word1.addMe(0.7f);
                word2.addMe(0.7f);
                word3.addMe(0.7f);
                word4.addMe(0.7f);
                // The coin case pays a random 0 to 999 instead of an item.
                player.gainMoney(new Random().nextInt(1000));
                break;

            default:
                // The default case writes a single line at a slightly larger scale than the other
                // cases.
                word1 = plavras.generateWord(this, "No luck today....", escrita1);
                word1.addMe(0.8f);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        goBack();
        // Returns false even though the touch has already closed the screen.
        return false;

    }

    /**
     * Returns to the previous menu.
     */
    @Override
    public void goBack() {
        // Casts the parent given to the constructor and makes it current before this screen
        // removes itself.
        Controller.actualScreen = (Screen) father;
        this.removeMe();
    }
}
