/*
 * Shows a scrolling credits roll and leaves it on a touch or once the scroll ends. The constructor
 * draws one backdrop and builds every text line once through the shared word generator. Every
 * line's Position is built from positionWrite, the one object update() moves each frame. Either
 * update() or onTouchEvent() can call goBack(), which hands Controller.actualScreen to a Screen
 * parent or switches the view to the meta-game screen.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class CreditsScreen extends Screen {

    private Palavra p1;
    private Palavra p2;
    private Palavra p3;
    private Palavra p4;
    private Palavra p5;
    /**
     * Shared anchor for every credit line, starting at Y = -130 and raised by update().
     */
    private Position positionWrite = new Position(0, -130);
    private String text = "";
    /**
     * Taken from the Controller singleton when the object is built, so the same generator serves
     * every screen.
     */
    private GeradorDePalavras palavras = Controller.getInstance().getWordGen();
    private int nun = 1;
    /**
     * Backdrop component; it is added in the constructor before any text, so the words are created
     * after it.
     */
    private Component black = new Component(this);

    public CreditsScreen(Screen father) {
        super(null);
        black.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",487,508,2,2,480,320);
        // Makes this the screen the Controller routes to before the text is built.
        Controller.actualScreen = this;
        setInfoCredits(nun);
    }

    private void setInfoCredits(int nunberCredits) {
        this.text = "Daimyo Defenders";
        // The fields p1 to p5 are reassigned many times below; each is only a handle for styling
        // the word just created, and this class reads none of them after this method.
        this.p1 = palavras.generateWord(this, text, new Position(this.positionWrite, 100, 110));
        p1.addMe(2);
        // All lines get the same white colour with alpha 1; only the scale differs, 2 here for the
        // title and 1.5 for the rest.
        p1.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "Design and Programming";
        this.p1 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, 60));
        p1.addMe(1.5f);
        p1.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "lucas ferreira souza";
        this.p2 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, 30));
        p2.addMe(1.5f);
        p2.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "Marcos oliveira pinto";
        this.p3 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, 10));
        p3.addMe(1.5f);
        p3.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "felipe rocha lima";
        this.p4 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -10));
        p4.addMe(1.5f);
        p4.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "ART";
        this.p1 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -60));
        p1.addMe(1.5f);
        p1.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "bruno santos almeida";
        this.p2 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -90));
        p2.addMe(1.5f);
        p2.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "Music and sFX";
        this.p1 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -140));
        p1.addMe(1.5f);
        p1.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "tiago moura";
        this.p2 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -170));
        p2.addMe(1.5f);
        p2.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "Test Crew";
        this.p1 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -220));
        p1.addMe(1.5f);
        p1.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "Andre Costa";
        this.p2 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -250));
        p2.addMe(1.5f);
        p2.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "renato dias barbosa";
        this.p3 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -270));
        p3.addMe(1.5f);
        p3.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "daniel campos";
        this.p4 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -290));
        p4.addMe(1.5f);
        p4.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        this.text = "sofia helena duarte";
        this.p5 = palavras.generateWord(this, text, new Position(this.positionWrite, 130, -310));
        p5.addMe(1.5f);
        p5.setColor(new FuckingColor(1f, 1f, 1f, 1));
        
        // The player is null-checked first so the getLevelNumber call cannot throw; the thank-you
        // line appears from level 51 on, not at level 50.
        if(Controller.getInstance().getPlayer()!=null&&Controller.getInstance().getPlayer().getLevelNumber()>50){
            this.text = "thank you for playing";
        this.p5 = palavras.generateWord(this, text, new Position(this.positionWrite, 110, -410));
        p5.addMe(1.8f);
        p5.setColor(new FuckingColor(1f, 1f, 1f, 1));
        }
        
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // At 30 units per second, Y goes from -130 past 630 in about 760 / 30 ≈ 25.3 seconds, then
        // the screen closes itself.
        positionWrite.addY(30 * deltaTime);
        if(positionWrite.getY()>630){
            goBack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, not just a tap release, ends the credits at once.
        super.onTouchEvent(event);
        goBack();
        // Returning true marks the event as handled.
        return true;
    }

    @Override
    public void goBack() {
        // instanceof is false for null, so a missing father falls through to the menu screen.
        if (father instanceof Screen) {
            // With a parent screen, control goes back to it and the theme music is set again.
            Controller.actualScreen = (Screen) father;
            Controller.setMusic(Controller.musicTheme);
            this.removeMe();
        } else {
            // Without one, the view switches to the meta-game screen rather than a parent.
            OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenMetaGame);
            this.removeMe();
        }
    }
}
