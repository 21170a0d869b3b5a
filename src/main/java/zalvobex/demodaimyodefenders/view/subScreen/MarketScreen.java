/*
 * Builds a market screen from the "market.tmd" tile map, shows the player's money and inventory
 * bar, and lays out four tappable item buttons plus a back button. Touches are scaled into a
 * 480x320 space. Tapping an item button asks the OpenGL view for a confirmation subscreen, which
 * comes back through receiveScreen and is given the chosen item; the back button returns the
 * inventory bar to the parent screen. An EventScriptsScreen places a shopkeeper unit ("boss") and
 * a help book, and tapping the boss queues a welcome dialog and a question menu whose answer
 * scripts queue further steps. The buy walkthrough drives a demo confirmation window through four
 * one-shot scripts that share num, pcost, pnuberx, positionModel and extraComponents, so the show
 * script must run before the plus and minus scripts, and the remove script must run last.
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
import zalvobex.demodaimyodefenders.beans.Item;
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
 * This class define a screen where buy itens of in-game usefull.
 *
 */
public class MarketScreen extends Screen {

    /*****************+ Itens List************************/
    private Item base;
    /******************** Geradores******************/
    private GeradorDePalavras palavras = Controller.getInstance().getWordGen();
    /**************** Variaveis locais *****************/
    private int xTouch = 0, yTouch = 0;
    /**
     * Quantity shown in the tutorial's demo confirmation window. It starts at 1 and is multiplied
     * by the second item's cost for the "cost" label. Only the plus and minus scripts change it,
     * and the walkthrough runs each of them twice, so it ends where it began.
     */
    int num = 1;
    /******************Lista******************************/
    private List<Button> btItens = new ArrayList<Button>();
    /**
     * Items supplied by Controller, indexed in parallel with btItens; the demo window always reads
     * entry 1, the item under the weapon button.
     */
    private List<Item> pointsItensBox;
    /**
     * Player whose money is shown and whose inventory bar is borrowed from the parent screen while
     * this screen is open.
     */
    private Player player;
    /**
     * Anchor of the demo window's item panel, set by showConfirmScreen and reused by the plus and
     * minus scripts so their replacement labels land at the same offsets.
     */
    Position positionModel;
    /******************** Posições **********************/
    private Position posHealing;
    private Position posWeapon;
    private Position posArmor;
    private Position posShoes;
    /**
     * Position of the back button; a hit on it in onTouchEvent leads to goBack.
     */
    private Position poaitionBtBack;
    /**
     * Quantity label of the demo window. Each time num changes it is replaced rather than edited,
     * and it is tracked in extraComponents so the remove script takes it down.
     */
    Palavra pnuberx;

    /**
     * True while a confirmation subscreen may be requested. It is cleared when a request is sent
     * and set again in receiveScreen, so repeated taps before the subscreen arrives send no
     * further requests.
     */
    private boolean loading = true;
    /*******************telhado png **********/
    private Component telhado, telhado2;
    /**
     * Money panel background and coin icon. The money label p is positioned relative to imgMoney,
     * which is positioned relative to backgroundMoney, so moving the panel moves all three.
     */
    private Component backgroundMoney, imgMoney;

    /**
     * Label showing the player's money; setmoney rebuilds it rather than updating it in place.
     */
    private Palavra p;

    /**
     * Shopkeeper unit created by the opening scene. It is assigned only in scriptNext, and
     * onTouchEvent tests taps against it, so touch handling relies on that script having run.
     */
    RotableComponent boss;

    /**
     * Builds everything in one pass: map tiles, map objects, money display, borrowed inventory
     * bar, buttons, the scripted tutorial layer, and the question and answer lists. It registers
     * itself as Controller.actualScreen before any component is added.
     */
    public MarketScreen(Screen father) {
        super(father);
        this.player = Controller.getInstance().getPlayer();
        pointsItensBox = Controller.getInstance().getPointsItensBox();
        Controller.actualScreen = this;

        /***********************Mapa********+++++++++++++++++++++++++++++++*/
        TileMap tilemap = MapsArray.getMap("market.tmd");
        // The sprite grid is indexed [row][column], so the width is the length of a row and the
        // height is the number of rows.
        int w = tilemap.spritesFloor[0].length;
        int h = tilemap.spritesFloor.length;
        int i;
        // The outer loop runs over columns and the inner loop over rows, so each tile's sprite,
        // image set and position are read with [j][i].
        for (i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                Component tile = new Component(this, 16, 16);
                tile.setSprite(tilemap.spritesFloor[j][i]);
                tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[j][i]));
                // Cells sit 32 units apart (a shift by 5), relative to the screen position; for
                // example, column 3, row 2 lands at (96, 64).
                tile.setPosition(new Position(position, i << 5, j << 5));
            }
        }

        int sz = tilemap.objects.size();
        // Map height in units. It is used to flip object y coordinates from the map's top-down
        // form into this screen's bottom-up form.
        int hh = h * 32;
        for (i = 0; i < sz; i++) {
            FloorObject tmp = tilemap.objects.get(i);
            // Flips y: with 10 rows (hh = 320), an object stored at raw y 64 is placed at 256,
            // while x is kept as is. The object is then attached to this screen and given its
            // tileset image.
            tmp.setPosition(new Position(this.getPosition(), tmp.getPosition().getRawX(), hh - tmp.getPosition().getRawY()));
            tmp.setScreen(this);
            tmp.addMe(tilemap.tilesets.get(tmp.getImageNumber()));
        }

        // Money panel at (404, 200), with the coin icon offset (4, 8) inside it and the amount
        // text offset (17, 5) from the icon.
        backgroundMoney = new Component(this);
        backgroundMoney.getPosition().setX(404);
        backgroundMoney.getPosition().setY(200);
        backgroundMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 465, 397, 50, 30, 70, 30);
        imgMoney = new Component(this);
        imgMoney.setPosition(new Position(backgroundMoney.getPosition(), 4, 8));
        imgMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);
        // The leading space becomes part of the rendered text; setmoney builds the same string.
        p = palavras.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 17, 5));
        p.addMe(0.8f);
        p.addMe();
        // The inventory bar is detached from whatever screen showed it, moved, reparented to this
        // screen and added again. goBack performs the reverse so the parent gets it back.
        player.getInventory().removeMe();
        player.getInventory().getPosition().setX(120); // x 120
        player.getInventory().getPosition().setY(-17); // y -17
        player.getInventory().setFather(this);
        player.getInventory().addMe();
        // defina botao para voltar, e as posicoes do processador
        posHealing = new Position(114, 148);
        posWeapon = new Position(178, 160);
        posArmor = new Position(276, 140);
        posShoes = new Position(331, 145);

        poaitionBtBack = new Position(438, 280);
        // Back button; a hit on it in onTouchEvent calls goBack.
        btback = new Button(this, poaitionBtBack, 1);
        btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 419, 417, 41, 38);

        // Each button gets a 32x32 region from the same sheet, stepping 32 along x from 352, so
        // button i shows the region at x = 352 + 32*i.
        btItens.add(new Button(this, posHealing, 1));
        btItens.get(0).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 352, 160, 32, 32);
        btItens.add(new Button(this, posWeapon, 1));
        btItens.get(1).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 384, 160, 32, 32);
        btItens.add(new Button(this, posArmor, 1));
        btItens.get(2).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416, 160, 32, 32);
        btItens.add(new Button(this, posShoes, 1));
        btItens.get(3).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 448, 160, 32, 32);

        // Scripted layer that runs the shopkeeper scenes. Its touch handler still forwards every
        // event to EventScriptsScreen, but it reports true only once its scene list is empty and
        // no question is waiting for an answer.
        tutorialScreen = new EventScriptsScreen(this) {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);
                return scene.isEmpty() && !tutorialScreen.questionTime;
            }
        };
        // Opening scene: load the boss unit and place it at (32, 160), load the help book sprite
        // and place it at (38, 194), then turn the boss to direction 2.
        tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss", 0));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
        tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));

        // Setup step run by the scripted layer. It fetches the boss created by the opening scene
        // and adds the two roof sprites to the layer's secondLayer; telhado2 is the roof that the
        // demo window later hides and restores.
        tutorialScreen.scriptNext = new Script() {

            @Override
            public void execute() {
                boss = tutorialScreen.getSceneVariable("boss");
                telhado = new Component(tutorialScreen.secondLayer);
                telhado.setPosition(new Position(34, 80));
                telhado.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 384, 160, 64, 32);
                telhado2 = new Component(tutorialScreen.secondLayer);
                telhado2.setPosition(new Position(257, 78));
                telhado2.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 384, 160, 64, 32);
                // Clearing scriptNext keeps this setup from running again and creating duplicate
                // roofs.
                tutorialScreen.scriptNext = null;
            }
        };
        // Added as a subscreen of this screen, so it counts toward the subscreen size check in
        // onTouchEvent.
        getSubscreens().add(tutorialScreen);

        // Menu entries handed to srcQuestion. The answers below are added in the same order, and
        // their comments name the question each one serves, so inserting a question means
        // inserting its script at the same index.
        questions = new ArrayList<>();
        questions.add("How do I buy itens?");
        questions.add("How do I use itens?");
        questions.add("What's the flavor of the potion? Do you have strawberry flavor?");
        questions.add("No more questions.");

        answers = new ArrayList<>();
        // Buy walkthrough: the boss walks to each item button's x position while describing it,
        // then opens the demo window and presses plus and minus. It then explains Buy, closes the
        // window and returns to (32, 160) before offering the questions again.
        answers.add(new Script() { // How do I buy itens

            @Override
            public void execute() {
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Do you really want me to tell you how to buy itens?"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Really?"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well.... let me tell you."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("First click on one of the itens spread in the center of the market."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Let's see....."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 0, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 0, 192, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("We have this improved weapon. It improves a guard's attack."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 178, 192, 200));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 192, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 96, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 0));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("These new armors improves a guard's range."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 276, 96, 200));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("New shoes makes your guard faster"));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 331, 96, 200));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And ."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 96, 160));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And .."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 192, 160));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And ..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 114, 192, 200));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And this potion is specialy healthy."));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("It has the power to heal your daimyo's wounds!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("After you click on any of them...."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Small window like this should open."));
                // showConfirmScreen has to come before the plus and minus scripts in this list,
                // because they replace labels it creates and use the positionModel it sets.
                tutorialScreen.getScene().add(showConfirmScreen);

                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 170, 150, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Read the description to make sure you choose the right item."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click on the Plus button"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 240, 130, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                // The two plus presses take num from 1 to 3; with an item cost of 30, the label
                // goes "cost 30", then "cost 60", then "cost 90".
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(recalculatePriceNumberPlus);
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(recalculatePriceNumberPlus);

                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 0));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And Minus button"));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 286, 130, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                // The two minus presses bring num back to 1, so the next run of this walkthrough
                // starts from the same quantity.
                tutorialScreen.getScene().add(recalculatePriceNumberMinus);
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(recalculatePriceNumberMinus);

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("To select the amount you want to buy."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 187, 80, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Finally, click on the Buy button to finish the contract."));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("The new itens will be sent to your inventory bar."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 114, 192, 200));
                // Takes down every window component and restores the hidden roof. It must come
                // after all scripts that touch pcost or pnuberx.
                tutorialScreen.getScene().add(removeConfirmScreen);
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 0, 192, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 0, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                // Ends by offering the same menu again, so this answer leads back into the
                // question loop rather than closing the dialog.
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
        });

        // Usage answer: only text and waits, then the boss returns to (32, 160) and the menu is
        // offered again.
        answers.add(new Script() { // How do I use itens


            @Override
            public void execute() {
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("To use the potion, just drag it and release it inside any floor."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("To use the other itens, you need to drag it to a stationed guard."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you try to drag it to a guard inside the inventory bar."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("The item won't be used, as those who don't work, don't eat."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, in this case, they also don't get better weapons, armors or shoes."));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("That's all! Easy right?"));

                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
        });

        // Potion flavor answer: picks one of four texts at random. nextInt(4) yields 0 to 3, and 3
        // falls to the default branch.
        answers.add(new Script() {

            @Override
            public void execute() {
                Random rn = new Random();
                switch (rn.nextInt(4)) {
                    case 0:
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Er....well.....you know....."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
                        break;
                    case 1:
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("In fact, sometime ago, we could have strawberry flavor!"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("But last time we asked the merchant for one, he said it costs 10 times the normal price."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("So after considering gains and costs, we decided to only take the green mistery flavor."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("After a few weeks the merchant went out of business...."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("So now only his story stays behind as a legend among those who seek the perfect flavor."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                        break;
                    case 2:
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("The potion flavor? Hum....I never had any, so I can't say much to you."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Just accept this as an aswer:"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("The face the daimyo makes everytime he drinks the potion...."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("...is a mix of dispair and happiness!"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(3));

                        break;
                    default:
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's because it was destiny or fate."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's just luck or an accident."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe it's darker just before the sun rise."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe there is a crescent moon tonight."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe in the future someone will ask the same question."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe in the future, we, the employes, will give a clear answer."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe life's secret is hidden in the true answer."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("Or maybe I'm just saying a lot of senseless possibilities so that you forget what you asked and go home peacefully."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(11));

                        tutorialScreen.getScene().add(tutorialScreen.srcWrite("At least, maybe you should have a nice day."));
                        tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                        break;

                }
                // Unlike the first two answers, this one ends the conversation. The dialog is
                // removed and the help book goes back to (38, 194), where the opening scene put it
                // before the welcome dialog moved it away.
                tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
            }
        });

        // "No more questions" answer: a short farewell, then the same closing steps as the flavor
        // answer.
        answers.add(new Script() { // thx

            @Override
            public void execute() {
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Thank you, my lord."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
                tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
            }
        });
    }
    
    /**
     * Scripted layer holding the boss, the help book, the roofs and the demo window; it is created
     * in the constructor.
     */
    EventScriptsScreen tutorialScreen;
    
    /**
     * Lists passed together to srcQuestion; their entries line up by index, as built in the
     * constructor.
     */
    List<String> questions;
    List<Script> answers;
    /**
     * Plus step of the demo window. Like the other demo scripts, its work is in execute(float),
     * and it removes itself from activeScripts at the end.
     */
    private Script recalculatePriceNumberPlus = new Script() {

        @Override
        public void execute() {
            
        }

        @Override
        public void execute(float difftime) {
            // Incremented before rebuilding, so the new cost and quantity labels show the new
            // value.
            num++;
            // The old label is removed from display and from extraComponents before its
            // replacement is added to both. This keeps extraComponents equal to what the window
            // shows, so removeConfirmScreen clears it fully.
            pcost.removeMe();

            extraComponents.remove(pcost);
            // The cost uses item 1, the same item showConfirmScreen displays, and the same offset
            // (25, 10) from positionModel, so the new label lands on the old one's spot.
            pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost "+pointsItensBox.get(1).getCost() * num, new Position(positionModel, 25, 10));

            pcost.addMe();
            extraComponents.add(pcost);

            pnuberx.removeMe();
            extraComponents.remove(pnuberx);
            pnuberx = palavras.generateWord(tutorialScreen.firstLayer, ""+num, new Position(positionModel, 60, -15));
            pnuberx.addMe();
            extraComponents.add(pnuberx);
            
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Minus step; it mirrors the plus script except that it decrements num. For example, from 3
     * one pass gives 2, and "cost 60" for an item cost of 30.
     */
    private Script recalculatePriceNumberMinus = new Script() {

        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            num--;
            pcost.removeMe();
            extraComponents.remove(pcost);
            pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost "+pointsItensBox.get(1).getCost() * num, new Position(positionModel, 25, 10));

            pcost.addMe();
            extraComponents.add(pcost);

            pnuberx.removeMe();
            extraComponents.remove(pnuberx);
            pnuberx = palavras.generateWord(tutorialScreen.firstLayer, ""+num, new Position(positionModel, 60, -15));
            pnuberx.addMe();
            extraComponents.add(pnuberx);
            
            tutorialScreen.activeScripts.remove(this);
        }
    };
    
    /**
     * Every component the demo window adds, in creation order. Replacement labels are swapped in
     * and out of it so that removeConfirmScreen can take the whole window down.
     */
    List<Component> extraComponents = new ArrayList<>();
    
    /**
     * Closes the demo window and restores the roof it covered.
     */
    private Script removeConfirmScreen = new Script() {

        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            // removes every component of the confirmation window
            while (!extraComponents.isEmpty()) {
                // remove(0) drains the list from the front, so it is empty afterwards and a later
                // show starts from an empty list.
                extraComponents.remove(0).removeMe();
            }
            
            // Re-adds the roof that showConfirmScreen removed, using the same sheet region that
            // the scriptNext setup used.
            telhado2.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 384, 160, 64, 32);
            
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Cost label of the demo window; showConfirmScreen creates it and the plus and minus scripts
     * replace it.
     */
    Palavra pcost;
    /**
     * Opens a demo copy of the confirmation window on the tutorial's first layer, for item 1 and
     * quantity num.
     */
    private Script showConfirmScreen = new Script() {

        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            // The second roof is taken off while the window is shown and put back by
            // removeConfirmScreen.
            telhado2.removeMe();
            Item item = pointsItensBox.get(1);
            
            // The panel is anchored at (170, 60) and the item area at offset (40, 80) from it;
            // every button, label and icon below is an offset from one of these two.
            Position positionbackground = new Position(170, 60);
            positionModel = new Position(positionbackground, 40, 80);
            // Created here but positioned and drawn only later, once its offset from positionModel
            // is set.
            Component img = new Component(tutorialScreen.firstLayer);

            Component background = new Component(tutorialScreen.firstLayer);
            background.setPosition(positionbackground);
            background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 210, 260);
            extraComponents.add(background);

            Component model = new Component(tutorialScreen.firstLayer);
            model.setPosition(positionModel);
            model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 219, 0, 120, 136);
            extraComponents.add(model);
            // Plus and minus buttons sit side by side above the item area at x offsets 32 and 75,
            // with the quantity label and its backing quad between them at 58 to 60.
            Button btAdd = new Button(tutorialScreen.firstLayer, new Position(positionModel, 32, -15), 2);
            btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);
            extraComponents.add(btAdd);
            Button btRemove = new Button(tutorialScreen.firstLayer, new Position(positionModel, 75, -15), 2);
            btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33, 20, 20);
            extraComponents.add(btRemove);
            // The no and yes buttons are placed on the panel at x offsets 150 and 25.
            Button BtNo = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 150, 5), 1);
            BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
            extraComponents.add(BtNo);
            Button btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 25, 5), 1);
            btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);
            extraComponents.add(btYes);
            
            
            

            // This p is a local that shadows the money label field, so the money label is
            // untouched here.
            Palavra p = palavras.generateWord(tutorialScreen.firstLayer, " " + item.getName(), new Position(positionModel, -10, 145));
            p.addMe();
            extraComponents.add(p);

            
            img.setPosition(new Position(positionModel, 50, 76));
            img.addMe(item.getIcon(), item.getImgParam().getXTex(), item.getImgParam().getYTex(), item.getImgParam().getWidthTex(), item.getImgParam().getHeightTex());
            extraComponents.add(img);

            // Initial cost label, for example "cost 30" for an item cost of 30 and num 1.
            pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost "+item.getCost() * num, new Position(positionModel, 25, 10));

            pcost.addMe();
            extraComponents.add(pcost);
            Component quad = new Component(tutorialScreen.firstLayer);
            quad.setPosition(new Position(positionModel, 58, -15));
            quad.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 506, 509, 2, 2, 10, 16);
            extraComponents.add(quad);
            pnuberx = palavras.generateWord(tutorialScreen.firstLayer, "" + num, new Position(positionModel, 60, -15));
            pnuberx.addMe();
            extraComponents.add(pnuberx);
            // Description text is chosen by exact item name; an item with any other name gets no
            // description lines.
            if("Life Potion".equals(item.getName())){
                p = palavras.generateWord(tutorialScreen.firstLayer, " heals Daimyo's life in", new Position(positionModel, -10, 53));
                p.addMe(0.8f);
                extraComponents.add(p);
                p = palavras.generateWord(tutorialScreen.firstLayer, "20% of the total life.", new Position(positionModel, 0, 40));
                p.addMe(0.8f);
                extraComponents.add(p);
            }else if("Improved Armor".equals(item.getName())){
                p = palavras.generateWord(tutorialScreen.firstLayer, "Increase the range of ", new Position(positionModel, -10, 53));
                p.addMe(0.8f);
                extraComponents.add(p);
                p = palavras.generateWord(tutorialScreen.firstLayer, "a guard by 16%", new Position(positionModel, 5, 40));
                p.addMe(0.8f);
                extraComponents.add(p);
                
            }else if("Improved Weapon".equals(item.getName())){
                p = palavras.generateWord(tutorialScreen.firstLayer, " Increase the attack power", new Position(positionModel, -25, 53));
                p.addMe(0.8f);
                extraComponents.add(p);
                p = palavras.generateWord(tutorialScreen.firstLayer, "of a guard by 5%", new Position(positionModel, 10, 40));
                p.addMe(0.8f);
                extraComponents.add(p);
                
            }else if("Improved Shoes".equals(item.getName())){
                p = palavras.generateWord(tutorialScreen.firstLayer, " Increase the speed", new Position(positionModel, -5, 53));
                p.addMe(0.8f);
                extraComponents.add(p);
                p = palavras.generateWord(tutorialScreen.firstLayer, " of a guard by 10%", new Position(positionModel, 0, 40));
                p.addMe(0.8f);
                extraComponents.add(p);
                
            }
            
            // One pass only, like the other demo scripts.
            tutorialScreen.activeScripts.remove(this);
        }
    };

    Button btback;

      /**
       * Acts on a tap only when the base screen's handler returns true; the event is never
       * reported as consumed.
       */
      @Override
    public boolean onTouchEvent(MotionEvent event) {
       if(super.onTouchEvent(event))
       {
        // Maps view pixels into a 480x320 space with y pointing up: on a 960x640 view, a touch at
        // (480, 160) becomes (240, 240). The int cast applies to getX and getY before the
        // multiplication.
        xTouch = (int)event.getX() * 480 / OpenGLView.getInstance().getWidth();
        yTouch = 320 - (int)event.getY() * 320 / OpenGLView.getInstance().getHeight();
        // Every accepted tap is passed to both inventory page controls with the converted
        // coordinates.
        player.getInventory().clickPrev(xTouch, yTouch);
        player.getInventory().clickNext(xTouch, yTouch);
        // base keeps the tapped item so that receiveScreen can hand it to the confirmation
        // subscreen.
        base = itemColosion(xTouch, yTouch);
        // A request is sent only when an item was hit, exactly two subscreens are present, and no
        // request is pending. Once a confirm screen is added the count passes two, so further taps
        // do not request another.
        if (base != null && getSubscreens().size() == 2 && loading) {
            loading = false;
            // The subscreen arrives later through receiveScreen, which is where loading is set
            // back to true.
            OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmMarket);
        }
        // The checks run one after another without returning, so a single tap can match several
        // targets.
        if (btback.colision(xTouch, yTouch)) {
            goBack();
        }
        // Tapping the boss queues the welcome dialog. It moves the help book to (-25, -25) and
        // ends on the question menu, whose answers continue the scene.
        if (boss.colisionNoSound(xTouch, yTouch)) {

            
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", -25, -25));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Here you find the newest itens on each and every field."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("From Cooking utensils to Computer Programing manuals!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("You can even find new equipament for your soldiers!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Our itens are sure best you will ever find!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like the misterious potion, which can cure anyone to perfect health!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well...after drinking enough of it....I think...."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));

        
        }
       }
        // The event is never reported as consumed here, whichever branch ran.
        return false;
    }

    /**
     * Returns the pointsItensBox entry at the index of the first item button hit, or null when
     * none is hit. It reads the xTouch and yTouch fields that onTouchEvent sets, so it must run
     * after they are updated.
     */
    public Item itemColosion(int x, int y) {
        for (int i = 0; i < btItens.size(); i++) {
            if (btItens.get(i).colision(xTouch, yTouch)) {
                return pointsItensBox.get(i);
            }
        }
        return null;
    }

    @Override
    public void goBack() {
        // Reverse of the constructor's handover: detach the inventory bar, give it back to the
        // parent screen, and make the parent the active screen before this screen removes itself.
        player.getInventory().removeMe();
        player.getInventory().setFather((Screen) father);
        player.getInventory().addMe();
        Controller.actualScreen = (Screen) father;

        removeMe();
    }

    /**
     * Called with the subscreen requested in onTouchEvent; the cast expects a
     * ConfirmMarketScreent.
     */
    @Override
    public void receiveScreen(Screen sub) {
       
         ConfirmMarketScreent confirm = (ConfirmMarketScreent) sub;

        // Passes the item from the tap that triggered the request, and makes this screen the
        // subscreen's parent.
        confirm.setInformation(base);
        confirm.setFather(this);
        getSubscreens().add(confirm);
        // Re-enables requests now that the pending one has arrived.
        loading = true;
    }

    /**
     * Only delegates to the base screen update.
     */
    @Override
    public void update(float diff) {

        super.update(diff);
    }

    /**
     * Replaces the money label with one showing the player's current money. It uses an offset of
     * (15, 5) from the coin icon, where the constructor used (17, 5).
     */
    public void setmoney() {
        p.removeMe();
        p = palavras.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 15, 5));
        p.addMe(0.8f);
        p.addMe();
    }
}
