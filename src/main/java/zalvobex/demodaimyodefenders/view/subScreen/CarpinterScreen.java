/*
 * Runs the carpenter shop screen. It draws a tile map, a money counter, a back button and seven
 * floor-layout buttons, and it hosts a scripted helper on an EventScriptsScreen subscreen. Touches
 * are scaled into a 480 by 320 space. Tapping the helper queues a greeting and a question menu,
 * and the answer scripts append dialogue, walks and stacked-floor demonstrations to the
 * subscreen's scene. Tapping a floor button stores its index in base and asks the view for a
 * confirm subscreen, which returns through receiveScreen. The loading flag and a subscreen count
 * block a second request while one is pending, and goBack hands the shared player inventory back
 * to the parent screen.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Screen subclass whose state partly lives in Controller singletons. It reads the word generator
 * and player from there, and it sets Controller.actualScreen on entry and on leaving. The
 * tutorialScreen subscreen and the confirm subscreen are both kept in getSubscreens(). The touch
 * handler relies on that list having a known size.
 */
public class CarpinterScreen extends Screen {

    /**
     * Word generator fetched once when the instance is created. It builds every text Palavra here:
     * the money label on this screen, and the mock confirm-window labels placed on
     * tutorialScreen.firstLayer.
     */
    private GeradorDePalavras    palavras  = Controller.getInstance().getWordGen();
    /**
     * Last touch, already converted to the 480 by 320 space with y counted from the bottom.
     * floorColision reads these fields rather than its own parameters, so onTouchEvent must assign
     * them before calling it.
     */
    private int xTouch                     = 0;
    private int yTouch                     = 0;
    /**
     * Floor button anchors. The lower row sits at y 170 with four buttons 75 apart (73, 148, 223,
     * 298), and the upper row at y 100 has three. The index order in btBuildem is not this field
     * order: Onmyoji 0, Ninja 1, Miko 2, Samurai 3, Sohei 4, Kagakusha 5, Ite 6. That index is
     * what ends up in base.
     */
    private Position positionBtOnmyoji     = new Position(73, 170);
    private Position positionBtMiko        = new Position(148, 170);
    private Position positionBtSamurai     = new Position(223, 170);
    private Position positionBtSohei       = new Position(298, 170);
    private Position positionBtKagakusha   = new Position(93 , 100);
    private Position positionBtNinja       = new Position(180, 100);
    private Position positionBtIte         = new Position(260, 100);
    /**
     * Back button anchor near the top-right corner of the 480 by 320 space, because y grows upward
     * after the conversion in onTouchEvent.
     */
    private Position poaitionBtBack        = new Position(438,280);
    /**
     * The money panel and coin icon are kept as fields because the coin's position is the anchor
     * from which both the constructor and setmoney place the money text.
     */
    private Component backgroundMoney;
    private Component imgMoney;
    /**
     * Shared player from Controller. Its inventory component is re-parented to this screen in the
     * constructor and back to the father screen in goBack.
     */
    private Player player                  = Controller.getInstance().getPlayer();
    /**
     * Current money label. setmoney calls removeMe on it before generating a replacement; skipping
     * that would leave the old number drawn under the new one.
     */
    private Palavra   p;
    /**
     * Back button; a touch that hits it calls goBack.
     */
    private Button    btback;
    boolean           confiCompra          = false;

    /**
     * The seven floor buttons, in the order they are added in the constructor. floorColision
     * returns a position in this list, and that position becomes the information given to the
     * confirm screen.
     */
    List<Button>      btBuildem            = new ArrayList<>();
    /**
     * Components of the mock confirm window built by the tutorial. Both showConfirmScreen scripts
     * append to this one list and removeConfirmScreen empties it, so one removal clears whichever
     * windows have been built since the last clear.
     */
    List<Component> extraComponents = new ArrayList<>();
    /**
     * Gate for the confirm subscreen request. It starts true, is set false when onTouchEvent
     * requests the subscreen, and is set back to true in receiveScreen once the screen arrives.
     * Taps made while a request is pending therefore start nothing.
     */
    boolean loading                           = true;
    /**
     * Scripted-event subscreen that owns the helper "boss", the "helpBook" sprite, the dialogue
     * box and the question menu. Every tutorial step in this class is appended to its scene.
     */
    EventScriptsScreen tutorialScreen;
    /**
     * Tutorial step that draws a non-working copy of a purchase window at (170, 60) for the first
     * answer. The no-argument execute does nothing; all drawing happens in execute(float). Every
     * piece goes on tutorialScreen.firstLayer and into extraComponents, so removeConfirmScreen can
     * take it all down later.
     */
    private Script showConfirmScreen  = new Script() {
        @Override
        public void execute() { }

        @Override
        public void execute(float difftime) {
            // Everything else is placed relative to these two anchors. The model panel is 40 right
            // and 80 up from the background. The bonus lines step down from it by 12 (60, 48, 36,
            // 24, 12, 0), the cost line sits 24 below it and the title 137 above it.
            Position positionbackground = new Position(170, 60);
            Position positionModel      = new Position(positionbackground, 40, 80);
            Component img;
            // img is created first but positioned and filled only near the end. It is therefore
            // appended to extraComponents after the text lines and is removed in that order too.
            img           = new Component(tutorialScreen.firstLayer);
            Component background = new Component(tutorialScreen.firstLayer);
            background.setPosition(positionbackground);
            background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 200, 260);
            extraComponents.add(background);
            Component model = new Component(tutorialScreen.firstLayer);
            model.setPosition(positionModel);
            model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 219, 0, 120, 136);
            extraComponents.add(model);
            // These Yes and No buttons are only drawn. Nothing in this class tests touches on
            // them; they are kept in extraComponents purely so they can be removed. No sits 150
            // and Yes 25 to the right of the background's left edge.
            Button BtNo = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 150, 5), 1);
            BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
            extraComponents.add(BtNo);
            Button btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 25, 5),1);
            btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);
            extraComponents.add(btYes);
            Palavra p;
            // Each bonus line is added at scale 0.8. The cost line and the title further down use
            // the plain addMe call instead.
            p = palavras.generateWord(tutorialScreen.firstLayer, "Floor Bonus :", new Position(positionModel, 10, 60));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Unt + 2", new Position(positionModel, 30, 48));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "atk + 3% ", new Position(positionModel, 30, 36));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "SPD + 3% ", new Position(positionModel, 30, 24));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "RNG + 3%", new Position(positionModel, 30, 12));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Size 8x7", new Position(positionModel, 30, 0));
            p.addMe(0.8F);
            extraComponents.add(p);
            Palavra pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost 100", new Position(positionModel, 18, -24));
            pcost.addMe();
            extraComponents.add(pcost);
            img.setPosition(new Position(positionModel,40, 72));
            img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 363, 50, 50);
            extraComponents.add(img);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Ofice", new Position(positionModel, 25, 137));
            p.addMe();
            extraComponents.add(p);
            // The script takes itself out of tutorialScreen.activeScripts at the end of its own
            // execute(float). This keeps it from lingering among the active scripts after the
            // window has been built once.
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Second mock window for the second answer, drawn further right at (270, 60) next to the
     * demonstration tower at x 300. It differs from showConfirmScreen only in its buttons: they
     * use type 2 and wider 102 by 48 sprites, without the extra size arguments, at offsets 140 and
     * 15.
     */
    private Script showConfirmScreen2  = new Script() {
        @Override
        public void execute() { }

        @Override
        public void execute(float difftime) {
            // Same layout as the first window, shifted 100 to the right. The labels therefore stay
            // on the same offsets from positionModel.
            Position positionbackground = new Position(270, 60);
            Position positionModel      = new Position(positionbackground, 40, 80);
            Component img;
            img           = new Component(tutorialScreen.firstLayer);
            Component background = new Component(tutorialScreen.firstLayer);
            background.setPosition(positionbackground);
            background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 200, 260);
            extraComponents.add(background);
            Component model = new Component(tutorialScreen.firstLayer);
            model.setPosition(positionModel);
            model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 219, 0, 120, 136);
            extraComponents.add(model);
            Button BtNo = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 140, 5), 2);
            BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 185, 102, 48);
            extraComponents.add(BtNo);
            Button btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 15, 5),2);
            btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 158, 187, 102, 48);
            extraComponents.add(btYes);
            Palavra p;
            p = palavras.generateWord(tutorialScreen.firstLayer, "Floor Bonus :", new Position(positionModel, 10, 60));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Unt + 2", new Position(positionModel, 30, 48));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "atk + 3% ", new Position(positionModel, 30, 36));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "SPD + 3% ", new Position(positionModel, 30, 24));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "RNG + 3%", new Position(positionModel, 30, 12));
            p.addMe(0.8F);
            extraComponents.add(p);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Size 8x7", new Position(positionModel, 30, 0));
            p.addMe(0.8F);
            extraComponents.add(p);
            Palavra pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost 100", new Position(positionModel, 18, -24));
            pcost.addMe();
            extraComponents.add(pcost);
            img.setPosition(new Position(positionModel,40, 72));
            img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 363, 50, 50);
            extraComponents.add(img);
            p = palavras.generateWord(tutorialScreen.firstLayer, "Ofice", new Position(positionModel, 25, 137));
            p.addMe();
            extraComponents.add(p);
            // Same one-pass removal from activeScripts as the first window script.
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Tutorial step that dismantles any mock window. On an empty list the loop does nothing, but
     * the script still removes itself from activeScripts.
     */
    private Script removeConfirmScreen = new Script() {
        @Override
        public void execute() { }

        @Override
        public void execute(float difftime) {
            // removes every extra component, always taking the first one
            while(extraComponents.size() > 0) {
                // remove(0) both empties the list and returns the element, so each component is
                // unlinked from the list before removeMe runs. Components go in the order they
                // were added.
                extraComponents.remove(0).removeMe();
            }
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Helper character returned by tutorialScreen.getSceneVariable("boss"). It stays null until
     * scriptNext runs after the opening scene. onTouchEvent tests touches against it with
     * colisionNoSound.
     */
    RotableComponent boss;

    /**
     * Builds the whole screen in one pass: the map tiles, the map objects, the money display, the
     * back button, the inventory, the floor buttons, then the tutorial subscreen with its opening
     * scene and its questions and answers.
     */
    public CarpinterScreen(Screen screen) {
        super(screen);
        // Set before any component is built. goBack later points Controller.actualScreen back at
        // the father screen.
        Controller.actualScreen = this;
        TileMap mapa = MapsArray.getMap("carpenter.tmd");
        // Width comes from the length of row 0, so every row of spritesFloor is assumed to be as
        // long as the first. An empty spritesFloor array would fail on index 0.
        int w        = mapa.spritesFloor[0].length;
        int h        = mapa.spritesFloor.length;
        // Columns run in the outer loop and rows in the inner loop. Each tile is placed at 32
        // times its cell index through shifts by 5. For example, column 3 and row 2 give an offset
        // of (96, 64).
        for(int x = 0; x < w; x++)
            for(int y = 0; y < h; y++){
                Component tile;
                tile = new Component(this, 16, 16);
                tile.setSprite(mapa.spritesFloor[y][x]);
                // imagesSprite holds, for each cell, the index of the tileset image to use, and
                // spritesFloor holds the sprite within it. Both arrays are indexed row first.
                tile.addMe(mapa.tilesets.get(mapa.imagesSprite[y][x]));
                tile.setPosition(new Position(position,(x << 5) , (y << 5)));
            }
        // Map objects have their y measured from the other edge, so they are flipped against the
        // map height in pixels. With 10 rows, hh is 320, and an object whose raw y is 64 lands at
        // 256.
        int sz     = mapa.objects.size();
        int hh     = h*32;
        for(int i = 0; i < sz; i++){
            FloorObject tmp = mapa.objects.get(i);
            tmp.setPosition(new Position(getPosition(), tmp.getPosition().getRawX(), hh - tmp.getPosition().getRawY()));
            // The object is attached to this screen before addMe, so it is added with this screen
            // as its owner.
            tmp.setScreen(this);
            tmp.addMe(mapa.tilesets.get(tmp.getImageNumber()));
        }
        //Control Buttons----------------------------------------------
        backgroundMoney = new Component(this);
        // The money panel is placed by setting the coordinates of its existing position. The coin
        // icon and the money text are then derived from that position.
        backgroundMoney.getPosition().setX(404);
        backgroundMoney.getPosition().setY(200);
        backgroundMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 465, 397, 50, 30, 70, 30);
        imgMoney        = new Component(this);
        imgMoney.setPosition(new Position(backgroundMoney.getPosition(), 4, 8));
        imgMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);
        // The money is shown with a leading space, so 250 becomes " 250". The text is anchored 17
        // right and 5 up from the coin icon, the same spot setmoney uses.
        p = palavras.generateWord(this, " "+player.getMyMoney(), new Position(imgMoney.getPosition(), 17, 5));
        p.addMe(0.8F);
        p.addMe();
        // The back button shares the same style constant 1 as the floor buttons.
        btback = new Button(this, poaitionBtBack, 1);
        btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 419, 417, 41, 38);
        // The inventory is removed from wherever it was drawn, moved to (120, -17), given this
        // screen as its father and then added again. This order lets it be drawn as part of this
        // screen. goBack reverses it.
        player.getInventory().removeMe();
        player.getInventory().getPosition().setX(120);
        player.getInventory().getPosition().setY(-17);
        player.getInventory().setFather(this);
        player.getInventory().addMe();
        // Each button is added and then filled through get with the index it was just added at.
        // Changing the order of these pairs changes which floor each index means for floorColision
        // and the confirm screen.
        btBuildem.add(new Button(this, positionBtOnmyoji  , 1));
        btBuildem.get(0).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 464, 414, 50, 50);
        btBuildem.add(new Button(this, positionBtNinja  , 1));
        btBuildem.get(1).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 464, 363, 50, 50);
        btBuildem.add(new Button(this, positionBtMiko  , 1));
        btBuildem.get(2).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 361, 363, 50, 50);
        btBuildem.add(new Button(this, positionBtSamurai  , 1));
        btBuildem.get(3).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 361, 311, 50, 50);
        btBuildem.add(new Button(this, positionBtSohei  , 1));
        btBuildem.get(4).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 311, 50, 50);
        btBuildem.add(new Button(this, positionBtKagakusha  , 1));
        btBuildem.get(5).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 464, 311, 50, 50);
        btBuildem.add(new Button(this, positionBtIte  , 1));
        btBuildem.get(6).addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 363, 50, 50);
        // The subscreen's touch handler still forwards the event to its super. It reports true
        // only when its scene queue is empty and no question menu is open, so a touch during a
        // running scene or a question reports false.
        tutorialScreen = new EventScriptsScreen(this){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);
                return scene.isEmpty()&&!CarpinterScreen.this.tutorialScreen.questionTime;
            }
        };
        // Opening scene: load the helper unit, place it at (32, 160), load the help book sprite at
        // (38, 194) and turn the helper to direction 2. Later answers walk the helper back to (32,
        // 160) and move the book back to (38, 194).
        tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss", 0));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
        tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
        // Runs after the opening steps to fetch the loaded helper into boss. It then clears
        // scriptNext so the lookup happens once.
        tutorialScreen.scriptNext = new Script() {
        @Override
        public void execute() {
            boss = tutorialScreen.getSceneVariable("boss");
            tutorialScreen.scriptNext = null;
        }
        };
        // Adding the tutorial screen makes it a subscreen of this screen. onTouchEvent checks the
        // size of this same list before opening the confirm screen.
        getSubscreens().add(tutorialScreen);
        // Menu texts offered by srcQuestion. The answers list below is filled in the same order,
        // first to fourth, and both lists are passed together to every srcQuestion call.
        questions = new ArrayList<>();
        questions.add("How do I buy a new Floor?");
        questions.add("What can you tell me about Floors?");
        questions.add("How do you build a new floor below the top floor?");
        questions.add("Have a good day.");
        // The sub-question and sub-answer lists are created empty, and nothing in this class fills
        // them.
        subquestions = new ArrayList<>();
        answers      = new ArrayList<>();
        subanswers   = new ArrayList<>();
        // Answer to the first question. Its execute does not play anything itself; it appends
        // steps to the scene. The helper walks to the floor buttons and shows the mock window,
        // then explains the icon and the buy button. A tower animation follows, and the answer
        // ends by asking the question menu again.
        answers.add(new Script() {
                    @Override
                    public void execute() {
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("To build a new floor, click on the floor layout you want to build."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 43, 170, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like this one on my right side."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Small window like this should open."));
                        // The mock window is queued as a scene step right after its caption. It
                        // therefore appears when the dialogue reaches that point and stays until
                        // removeConfirmScreen runs near the end of this answer.
                        tutorialScreen.getScene().add(showConfirmScreen);
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 180, 150, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Read the description and make sure you choose the right floor."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("You can also click on the floor icon."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 260, 200, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Here."));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss",16F, 0.3F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("To zoom in and see it's layout in details."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Finally, click on the Buy button to finish the contract."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 197, 80, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Right Here."));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss",16F, 0.3F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("The new floor will be build below the top floor of your castle."));
                        // srcSync(6) is followed by exactly six steps that load and place a
                        // three-piece tower at x 95. Its pieces c3, c2 and c1 sit at y 150, 120
                        // and 92.
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 95, 150));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 95, 120));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 95, 92));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        // The three-piece tower is taken down. srcSync(8) then builds four pieces,
                        // with c4 at 178 and c3 at 148 under the unchanged c2 and c1. This shows
                        // an extra floor added without moving the top pieces.
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(8));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 95, 178));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 95, 148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 95, 120));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 95, 92));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        // A pair of arrows at x 145 and x 75 flanks the tower at x 95. It appears
                        // and disappears three times with half-second waits between, and the last
                        // pair is removed together with all four tower pieces.
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 145,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 75,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 145,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 75,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 145,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 75,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        // The helper returns to its opening spot and direction before the window
                        // is cleared and the menu is reopened. The answer can therefore be picked
                        // again from the same state.
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        tutorialScreen.getScene().add(removeConfirmScreen);
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                        // Reopening the menu with the same two lists lets the player pick another
                        // question. Only the third and fourth answers end the conversation without
                        // asking again.
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
                        }
                });
        // Answer to the second question. It repeats the three-to-four piece demonstration at x 300
        // instead of 95, then builds towers of two to nine pieces to match the nine-floor limit in
        // the text. It ends with the second mock window and a blinking arrow before reopening the
        // menu.
        answers.add(new Script() {
                    @Override
                    public void execute() {
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("First of all, each Floor has it's own size and layout."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("You may build the same kind of floor more than once."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("After you buy it, the new floor will be built right below the top floor of your castle."));
                        // Same tower steps as in the first answer, shifted to x 300. The arrows
                        // below move to 350 and 280 to keep the same 50 and 20 spacing around the
                        // tower.
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(9));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 150));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 120));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 92));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(8));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 178));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 120));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 92));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 350,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 350,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow1", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow1", 350,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("You may build up to 7 floors, that means your castle max height is 9 floors."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        // From here each round removes the previous tower and builds one piece
                        // taller. There are 2 pieces here, then 3, 4, 5, 6, 7, 8 and finally 9.
                        // Each new piece sits 28 higher (0, 28, 56, 84 and so on), with the top
                        // piece topping out at 226 for nine pieces.
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 30));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(8));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 58));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        // srcSync(11) is followed by three removals and eight load or move steps
                        // for the four-piece tower. The later calls with 17, 20, 23 and 26 match
                        // their following removals and loads in the same way.
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(11));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 86));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(14));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c5","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c5", 300, 114));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 84));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(17));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c6","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c6", 300, 142));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c5","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c5", 300, 112));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 84));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(20));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c6"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c7","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c7", 300, 170));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c6","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c6", 300, 140));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c5","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c5", 300, 112));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 84));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(23));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c6"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c7"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c8","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c8", 300, 198));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c7","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c7", 300, 168));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c6","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c6", 300, 140));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c5","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c5", 300, 112));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 84));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(26));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c6"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c7"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c8"));
                        // Nine pieces, c1 to c9, match the castle maximum of nine floors stated
                        // earlier. The tower stays on screen through the next four lines of text
                        // and is removed piece by piece afterwards.
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c9","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 164, 62, 90, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c9", 300, 226));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c8","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c8", 300, 196));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c7","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c7", 300, 168));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c6","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c6", 300, 140));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c5","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c5", 300, 112));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c4","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c4", 300, 84));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c3","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c3", 300, 56));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c2","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 254, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c2", 300, 28));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("c1","/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 1, 3, 0, 350, 62, 96, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("c1", 300, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("There is no way to destroy any built floor."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("So be careful about which floor you build."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Each floor has a small bonus given to all warriors stationed there."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("The bonus can be upgraded by building structures inside the floor."));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c1"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c3"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c4"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c5"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c6"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c7"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c8"));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("c9"));
                        // The second mock window appears next to where the tower stood. Arrow2 at
                        // x 280 then blinks on the window's left side, and its third appearance
                        // stays until the end of this answer.
                        tutorialScreen.getScene().add(showConfirmScreen2);
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5F));
                        tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrow2", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("arrow2", 280,148));

                        tutorialScreen.getScene().add(tutorialScreen.srcWait(2F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160F));
                        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                        // The mock window and the arrow still showing are removed only after the
                        // helper has walked back. They stay visible while it walks.
                        tutorialScreen.getScene().add(removeConfirmScreen);
                        tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrow2"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
                    }
                });
        // Answer to the third question. It picks one of five joke replies at random, ends the
        // dialogue and returns the help book to its spot, without reopening the menu.
        answers.add(new Script() {
                    @Override
                    public void execute() {
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                        // A fresh Random is created on each call. nextInt(5) returns 0 to 4, so
                        // each of the five replies has the same chance. The value 4 has no case of
                        // its own and is handled by default.
                        int option = (new Random()).nextInt(5);
                        switch(option){
                            case 1 :
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Some people say it's a special skill we learned after finding a burried artifact from a lost civilisation."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(9F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Others say it's magic created from contract with beens of higher planes."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(8F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Personaly, I have no idea!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                            break;
                            case 2 :
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Last time I asked one of the builders he said:"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("They use space magic to warp the top floor to a diferent dimension."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then they build the new floor on top of the castle."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And finaly use magic to warp the warped floor above the new floor."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("....yup....suuuuure....."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                            break;
                            case 3 :
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's because it was destiny or fate."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's just luck or an accident."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's darker just before the sun rise."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe there is a crescent moon tonight."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe in the future someone will ask the same question."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe in the future, we, the employes, will give a clear answer."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe life's secret is hidden in the true answer."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Or maybe I'm just saying a lot of senseless possibilities so that you forget what you asked and go home peacefully."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(9F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("At least, maybe you should have a nice day."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                            break;
                            case 0 :
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Er....well.....you know....."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                            break;
                            default:
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("I can't answer you."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's for my own safety."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("My boss said the last guy he told the answer was forced to work as a FAQ button."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(8F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Now look at me, I'm a FAQ button!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Yes, I was the last guy!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(5F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And since the pay is nice and I don't want to lose my job."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("I can't answer you. Sorry."));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(4F));
                                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                            break;
                        }
                        // srcRemoveDialog is a field handed over directly, not a factory call. The
                        // book goes back to (38, 194), where the greeting in onTouchEvent had
                        // moved it out of view.
                        tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
                        }
                });
        // Answer to the fourth question, the farewell. Like the third answer, it closes the
        // dialogue and restores the book, and it does not ask the menu again.
        answers.add(new Script() {
                    @Override
                    public void execute() {
                        tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Thank you, my lord."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                        tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
                        tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
                        }
                });
    }
    /**
     * Declared after the constructor but with no initializers. They hold null until the
     * constructor assigns new lists to them.
     */
    List<String> questions;
    List<String> subquestions;
    List<Script> answers;
    List<Script> subanswers;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(super.onTouchEvent(event)){
            // The cast applies to the raw coordinate before the multiply, and the result is
            // integer-divided. On a 960 by 640 view, a touch at (480, 160) becomes x 240 and y 320
            // minus 80, which is 240. Flipping y makes it count upward from the bottom.
            xTouch  = (int)(event.getX())*480/ OpenGLView.getInstance().getWidth();
            yTouch  = 320-(int)(event.getY())*320/ OpenGLView.getInstance().getHeight();
            // Both inventory paging calls receive the same touch, so each can test it against its
            // own arrow.
            player.getInventory().clickPrev(xTouch, yTouch);
            player.getInventory().clickNext(xTouch, yTouch);
            // goBack does not end this method, so the helper and floor-button checks below still
            // run for the same touch.
            if(btback.colision(xTouch, yTouch))
                goBack();
            // Touching the helper queues a full greeting. Each line is followed by a wait long
            // enough to read it, and the scene ends with the question menu that leads into the
            // answers list.
            if(boss.colisionNoSound(xTouch, yTouch)){
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                // The help book is moved to negative coordinates during the conversation. The
                // third and fourth answers move it back to (38, 194).
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", -25, -25));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(3F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Here you can acquire the finest pre-build floors of the kingdom for your castle!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Don't worry about construction schedule or structure defects..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's all included in each pre-build floor plan you buy!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("We can even put your new floor right below your last floor,"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("so you can apreciate the view from your bedroom!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6F));
                // The remaining capacity is 9 minus the castle's current floor count. With 3
                // floors built, the helper says the castle can hold 6 more.
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Right now your castle can hold "+(9-player.getCastle().totalFloors())+" more floors..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9F));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
            // The result is kept in base because the confirm screen arrives later, through
            // receiveScreen, after this method has returned.
            base = floorColision(xTouch, yTouch);
            // The index must be a real button, 0 to 6, since 1000 means no hit. The subscreen list
            // must hold exactly two entries, and no request may be pending. receiveScreen adds the
            // confirm screen to the same list, so while it is attached the count differs from two
            // and floor taps do not request another.
            if(base <= 6 && getSubscreens().size() == 2 && loading){
                loading = false;
                OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmCarpinter);
            }
        }
        // Returning false regardless of what was hit is the fixed result of this handler.
        return false;
    }

    @Override
    public void update(float diff) {
        // No work of its own; every update is left to Screen.
        super.update(diff);
    }
    /**
     * Index of the last floor button touched, or 1000. It is overwritten on every accepted touch,
     * and receiveScreen passes it to the confirm screen.
     */
    int base;

    @Override
    public void receiveScreen(Screen subscreen) {
        ConfirmCarpinterScreen confirm = ((ConfirmCarpinterScreen)subscreen);
        confirm.setInformation(base);
        confirm.setFather(this);
        getSubscreens().add(confirm);
        loading = true;
    }


    /**
     * Refreshes the money label after a change. The old word is removed first, then a new one is
     * built from the player's current money at the same offset from the coin icon as in the
     * constructor.
     */
    public void setmoney(){
        p.removeMe();
        p = palavras.generateWord(this, " "+player.getMyMoney(), new Position(imgMoney.getPosition(), 17, 5));
        p.addMe(0.8F);
        p.addMe();
    }
    // index of the touched floor button, or 1000 when none was touched
    public int floorColision(int x, int y) {
        // The x and y parameters are not read; the loop tests the stored xTouch and yTouch. The
        // first button in list order that reports a hit wins, so with overlapping buttons the
        // lower index is returned.
        for (int i = 0; i < btBuildem.size(); i++)
            if (btBuildem.get(i).colision(xTouch, yTouch))
                return i;
        return 1000;
    }

    @Override
    public void goBack() {
        player.getInventory().removeMe();
        player.getInventory().setFather((Screen) father);
        Controller.actualScreen =  (Screen) father;
        removeMe();
        player.getInventory().addMe();
    }
}
