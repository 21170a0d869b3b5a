/*
 * Shows three save-slot buttons and a button that switches between a load mode and a delete mode.
 * In load mode a touched slot sets Controller.slot, loads that file and moves to the battle
 * screen. In delete mode a touched slot resets the current player, gives it a new InventoryBar,
 * saves it over that slot's file and then refreshes the labels. Touches are scaled into a 480x320
 * space whose y axis points up. The load flag picks the mode, and the notdone flag stops all touch
 * handling once a load has begun.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.InventoryBar;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.SaveLoadSystem;
import zalvobex.demodaimyodefenders.view.Screen;

public class SaveGameScreen extends Screen {

    /**
     * Last touch, in the 480x320 space used by every position and collision test here.
     */
    int xTouch = 0;
    int yTouch = 0;
    Button slot1;
    Button slot2;
    Button slot3;
    Button slotDelete;
    Component background;
    Position positionSlot1;
    Position positionSlot2;
    Position positionSlot3;

    Palavra title;
    Palavra instructions;

    Palavra lvlSlot1;
    Palavra lvlSlot2;
    Palavra lvlSlot3;

    /**
     * Levels read from save1, save2 and save3 by updateSlots; a value under 2 hides that slot's
     * level label.
     */
    int levelA;
    int levelB;
    int levelC;

    SaveLoadSystem saveLoad;

    Player player;
    /**
     * True means touching a slot loads it, false means touching a slot overwrites it; only
     * changeMode flips it.
     */
    boolean load = true;
    /**
     * Cleared when a load starts, so later touches, the mode button included, are ignored.
     */
    boolean notdone = true;
    public SaveGameScreen(Screen son) {
        super(son);
        // Paired with hideAds in goBack.
        OpenGLTestActivity.getInstance().showAds();

        positionSlot1= new Position(100,140);
        positionSlot2= new Position(200,140);
        positionSlot3= new Position(300,140);

        // Makes this the current screen; goBack sets it back to father.
        Controller.actualScreen = this;
        background = new Component(this);
        background.addMe("/zalvobex/demodaimyodefenders/imgs/background.png",0,0,480,320);

        slot1 = new Button(this,positionSlot1,2);
        slot2 = new Button(this,positionSlot2,2);
        slot3 = new Button(this,positionSlot3,2);
        // Starts in the bottom-right corner; changeMode moves it between y=0 and y=280.
        slotDelete = new Button(this,new Position(430,0),1);


        slot1.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,108,200,75);
        slot2.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,108,200,75);
        slot3.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,108,200,75);
        slotDelete.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,44,50,56);

        GeradorDePalavras gen = Controller.getInstance().getWordGen();
        title = gen.generateWord(this,"Loading",new Position(10,290));
        title.addMe(2);

        instructions = gen.generateWord(this,"Select the slot you  want to delete",new Position(80,240));


        updateSlots();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(notdone) {
            // Screen pixels are scaled to 480x320 and y is flipped; on a 960x640 view a touch at
            // (480,160) becomes x=480*480/960=240 and y=320-160*320/640=240, with multiplying
            // before dividing to keep integer precision.
            xTouch = ((int) event.getX()) * 480 / OpenGLView.getInstance().getWidth();
            yTouch = 320 - ((int) event.getY()) * 320 / OpenGLView.getInstance().getHeight();
            // The mode button is tested first, so a touch on it never also acts on a slot.
            if (slotDelete.colision(xTouch, yTouch)) {

                changeMode();
            } else {
                if(load) {
                    if (slot1.colision(xTouch, yTouch)) {
                        // Cleared before the load call so no second load can start while this one
                        // switches screens.
                        notdone=false;
                        Controller.slot = "save1.sav";
                        OpenGLView.getInstance().load(this, "save1.sav");
                        OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenBattle);
                    }
                    if (slot2.colision(xTouch, yTouch)) {
                        notdone=false;
                        Controller.slot = "save2.sav";
                        OpenGLView.getInstance().load(this, "save2.sav");
                        OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenBattle);
                    }
                    if (slot3.colision(xTouch, yTouch)) {
                        notdone=false;
                        Controller.slot = "save3.sav";
                        OpenGLView.getInstance().load(this, "save3.sav");
                        OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenBattle);
                    }
                }
                else{
                    Player player;
                    if (slot1.colision(xTouch, yTouch)) {

                        player = Controller.getInstance().getPlayer();
                        // The shared Controller player is changed in place: its inventory is
                        // replaced and it is reset before being written to save1.sav, so the file
                        // is overwritten and not removed.
                        player.setInventory(new InventoryBar(this));
                        player.reset(this);
                        OpenGLView.getInstance().save(player, "save1.sav");
                        // Reads the levels again so the slot sprite and label match the file just
                        // written.
                        updateSlots();
                    }
                    if (slot2.colision(xTouch, yTouch)) {

                        player = Controller.getInstance().getPlayer();
                        player.setInventory(new InventoryBar(this));
                        player.reset(this);
                        OpenGLView.getInstance().save(player, "save2.sav");
                        updateSlots();
                    }
                    if (slot3.colision(xTouch, yTouch)) {

                        player = Controller.getInstance().getPlayer();
                        player.setInventory(new InventoryBar(this));
                        player.reset(this);
                        OpenGLView.getInstance().save(player, "save3.sav");
                        updateSlots();
                    }
                }
            }
        }
        return false;
    }
    /**
     * Flips the mode and swaps the title word. The old title is removed in both branches before a
     * new one is made, so only one title is shown at a time.
     */
    public void changeMode(){
        load = !load;
        GeradorDePalavras gen = Controller.getInstance().getWordGen();
        title.removeMe();
        if(load) {
            // Going back to load mode hides the delete instructions and puts back the button's
            // first sprite at the bottom.
            instructions.removeMe();

            title = gen.generateWord(this,"Loading",new Position(10,290));
            title.addMe(2);

            slotDelete.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,44,50,56);
            slotDelete.getPosition().setY(0);
        }
        else {
            // Entering delete mode shows the instructions, gives the button another image and
            // moves it to y=280, near the top.
            instructions.addMe(1.5f);

            title = gen.generateWord(this, "Deleting", new Position(10, 290));
            title.addMe(2);
            slotDelete.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",419,417,41,38);
            slotDelete.getPosition().setY(280);
        }
    }

    /**
     * Reads each slot's level and rebuilds its sprite and number; the old level words are removed
     * first so repeated calls do not stack labels.
     */
    private void updateSlots(){
        GeradorDePalavras gen = Controller.getInstance().getWordGen();

        levelA = OpenGLView.getInstance().getSlotsLevel("save1.sav");
        levelB = OpenGLView.getInstance().getSlotsLevel("save2.sav");
        levelC = OpenGLView.getInstance().getSlotsLevel("save3.sav");

        if(lvlSlot1!=null)
            lvlSlot1.removeMe();

        if(lvlSlot2!=null)
            lvlSlot2.removeMe();

        if(lvlSlot3!=null)
            lvlSlot3.removeMe();

        // Below 2 the slot shows sprite 1 and no number. Otherwise it shows sprite 0 and the
        // level, offset from the slot: level 7 goes at (40,25) and level 12 at (30,25), 10 units
        // further left to fit the second digit.
        if(levelA<2){
            slot1.setSprite(1);
        }
        else{
            slot1.setSprite(0);
            if(levelA<10)
                lvlSlot1 = gen.generateWord(this,levelA+"",new Position(positionSlot1,40,25));
            else
                lvlSlot1 = gen.generateWord(this,levelA+"",new Position(positionSlot1,30,25));
            lvlSlot1.addMe(1.5f);
        }
        if(levelB<2){
            slot2.setSprite(1);
        }
        else{
            slot2.setSprite(0);
            if(levelB<10)
                lvlSlot2 = gen.generateWord(this,levelB+"",new Position(positionSlot2,40,25));
            else
                lvlSlot2 = gen.generateWord(this,levelB+"",new Position(positionSlot2,30,25));
            lvlSlot2.addMe(1.5f);
        }
        if(levelC<2){
            slot3.setSprite(1);
        }
        else{
            slot3.setSprite(0);
            if(levelC<10)
                lvlSlot3 = gen.generateWord(this,levelC+"",new Position(positionSlot3,40,25));
            else
                lvlSlot3 = gen.generateWord(this,levelC+"",new Position(positionSlot3,30,25));
            lvlSlot3.addMe(1.5f);
        }


    }


    @Override
    public void update(float diff){
        super.update(diff);
    }

    @Override
    public void goBack() {
        // Returns control to the parent screen before this screen removes itself.
        Controller.actualScreen = (Screen)father;
        this.removeMe();
        OpenGLTestActivity.getInstance().hideAds();

    }

}
