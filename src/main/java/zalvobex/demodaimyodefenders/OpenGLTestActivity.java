/*
 * Runs the game as a full-screen activity. onCreate builds the OpenGL view and an ad banner inside
 * a RelativeLayout, keeps the screen on, and gives the application context to Controller. A static
 * instance lets other code reach the activity to toggle the banner, send back presses to the
 * current screen, or exit the process. Banner visibility changes by writing the static adState and
 * posting an empty message to a Handler built on the UI thread, which reads adState when it runs.
 * As a SaveLoadSystem, it saves and loads one file per game string in internal storage through the
 * inner ManageFile, and getSlotsLevel parses a level out of such a file.
 */
package zalvobex.demodaimyodefenders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zalvobex.demodaimyodefenders.beans.InventoryBar;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.SaveLoadSystem;
import zalvobex.demodaimyodefenders.view.Screen;

public class OpenGLTestActivity extends Activity implements SaveLoadSystem  {
	
	ManageFile managerFile;
		
	/**
	 * Assigned in onCreate, so getInstance, exit and other static callers see null until the
	 * activity has been created.
	 */
	private static OpenGLTestActivity instance; //pega a instancia dessa classe
	
	/**
	 * Read by adHandler: 1 makes the banner visible, 2 sets it GONE, and any other value leaves it
	 * unchanged.
	 */
	public static int adState = 1; //usado para setar flag do adds

	PowerManager.WakeLock wakeLock;
	
	OpenGLView view;
	
	private AdView adView;  //Adicionando propaganda
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the view is built because the OpenGLView constructor receives the
		// instance.
		instance=this;	
		// Window features must be requested before content is added, so this has to stay ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "OpenGLGame");
		// Keeps the display on for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //manter tela ligada
		
		//seta UI OpenGL customizado e passa Contexto para o Controller
		view = new OpenGLView(this.getApplicationContext(),instance);
		setContentView(R.layout.main);
		Controller.setContext(this.getApplicationContext());
		
		//adiciona Publicidade
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); //codigo AdMob
		// The game view is added before the banner, so the banner is drawn above it. With only a
		// horizontal-centre rule, the banner sits at the top edge.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.Relative);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(p);
		
		//adciona publicidades e gameview
		layout.addView(view);
		layout.addView(adView);
		
		adView.loadAd(new AdRequest());
		
		
		
		// O handler
		adHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) { 		
				// The message carries no data; the state is read from adState when handled. If
				// two calls come quickly, both messages apply the last value.
				switch(adState) {
				case 1:
					adView.setVisibility(View.VISIBLE);
					break;
				case 2: 
					adView.setVisibility(View.GONE);
					break;
				} }
			};
	
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();		
		// Releases the banner's resources once the activity itself is torn down.
		adView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//retorna instancia da classe
	public static OpenGLTestActivity getInstance() { 
		return instance;
	}
	
	//========================================
/// para os adds
	
	Handler adHandler;
    // envia mensagens    //para no main tratar (administra adds)
    public void showAds() {  
            // Can be called from the GL thread, since the change itself runs on the UI thread.
            // adHandler is set only in onCreate, so calling before that throws
            // NullPointerException.
            Message toMain = adHandler.obtainMessage();
            adState = 1;
            adHandler.sendMessage(toMain);
    }
	
    public void hideAds() {
        Message toMain = adHandler.obtainMessage();
        adState = 2;
        adHandler.sendMessage(toMain);
    }	
	
    //============================
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {    
			return super.onTouchEvent(event);
		}

	//apertar botões de voltar ou sair
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back and Home both hand control to the current screen and return false, so the key
            // is reported as not consumed. Other keys get the default handling.
            boolean ret = false;
	    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    	case KeyEvent.KEYCODE_HOME:
	    		goBack();
	    		ret = false;
	    		break;
	    	default:
	    		ret = super.onKeyDown(keyCode, event);
	    	}	    	
	    	return ret;
	    }
   
	/**
	 * Static so screens can trigger it without holding a reference to the activity.
	 */
	public static void goBack(){
			Controller.actualScreen.goBack();
	}
	
	@Override
	public void save(Player player, String game) {
		// Each save builds a new ManageFile named after game, so each game string maps to its own
		// file in internal storage. getStateSDcard only logs and sets flags, and the write does
		// not depend on them. The bytes come from Controller's player, not from the player
		// argument.
		managerFile = new ManageFile(getApplicationContext(), game);
		managerFile.getStateSDcard();
		managerFile.WriteFile(Controller.getInstance().getPlayer().savePlayer());
	}
	
	public static void exit(){
		// Failures while stopping or releasing music are swallowed so that exit still goes on to
		// finish the activity.
		try{
		Controller.stopMusic();
		Controller.releaseMusic();
		}catch (Exception e) {
		}
		
		// finish() is followed at once by killing the process, which ends every thread and clears
		// all static state, including instance.
		instance.finish();
		//saindo de app e fechando
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public int getSlotsLevel(String game){
		// -1 means no file exists, or its contents could not be decoded or parsed.
		int result = -1;
		// Uses the same internal files directory that ManageFile writes to.
		File textfile = new File(getBaseContext().getFilesDir(),game);
		if (textfile.exists()) {
			try{
				FileInputStream input = new FileInputStream(textfile);
				// The file is decoded through MapsArray.DeCripNet with the argument 8 and split on
				// '#', and the second field is parsed as the level. For example, decoded text
				// "a#3#b" gives 3. If there is no second field or it is not a number, the
				// exception is caught and -1 is returned.
				result = Integer.parseInt(new String (MapsArray.DeCripNet(input,8)).split("#")[1]);
			}
			catch (Exception e) {
				result = -1;
			}
		}
		return result;
	}
	
	@Override
	public Player load(Screen screen, String game) {
		// Both paths return Controller's shared player. On success it is filled from the file. On
		// any failure, such as a missing file or bad data, it gets a new InventoryBar and is reset
		// for the screen instead.
		Player player = null;
		try {
			managerFile = new ManageFile(getBaseContext(), game);
			managerFile.getStateSDcard();
			player = Controller.getInstance().getPlayer();
			player.loadPlayer(managerFile.getInputStream(), screen);
		} catch (Exception e) {
			player = Controller.getInstance().getPlayer();
			player.setInventory(new InventoryBar(screen));
			player.reset(screen);
			e.printStackTrace();
		}
		
		return player;
	}
	/**
	 * Classe gerenciadora de arquivos,
	 * 	Pega informacao do leitor de memoria (SDcard)
	 * 	Permite escrita e leitura de arquivos na memoria do celular
	 */
	public class ManageFile{
		private static final String TAG = "ManageFile";
		/**
		 * These three flags are set only by getStateSDcard. Reading and writing use internal
		 * storage whatever their values.
		 */
		private boolean sdCardAvailable;
		private boolean sdCardReadableOnly;
		private boolean sdCardWritableReadable;
		private Context context;
		private String filename;
	
		public ManageFile(Context context, String filename) {
			this.context = context;
			this.filename = filename;
		}
		
	    public boolean WriteFile(byte[] text) {
	        boolean result = true;
			try {
				File textfile = new File(this.context.getFilesDir(),this.filename);
				// An existing file is deleted and recreated, so the append-mode stream below
				// starts from an empty file and the result holds exactly the given bytes. Any
				// exception, including from a null array, is printed and yields false.
				if (!textfile.exists()) {
					textfile.createNewFile();
				}else{
					textfile.delete();
					textfile.createNewFile();
				}
			
				// try-with-resources closes the stream even when the write throws.
				try (FileOutputStream output = new FileOutputStream(textfile,true)) {
					output.write(text);
					output.flush();
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}
	    
	    public String ReadFile() throws FileNotFoundException, IOException {
	    	File textfile = new File(this.context.getFilesDir(),this.filename);
	    	FileInputStream input = new FileInputStream(textfile);
	    	// The buffer is sized from the file length, and the bytes are decoded with the
	    	// platform default charset. A missing file throws FileNotFoundException to the caller.
	    	byte[] request = new byte[(int)textfile.length()];
	    	input.read(request);
	    	input.close();
	    	String data = new String (request);
	    	return data;
	    }
	    
	    /**
	     * The caller owns the returned stream and is responsible for closing it.
	     */
	    public InputStream getInputStream() throws FileNotFoundException {
	    	File textfile = new File(this.context.getFilesDir(),this.filename);
			FileInputStream input = new FileInputStream(textfile);
			return input;
	    }
	    	    
		/**
		 * Maps the external storage state onto the three flags. For example,
		 * MEDIA_MOUNTED_READ_ONLY sets available and read-only true and writable false, while
		 * MEDIA_CHECKING counts as available but neither readable nor writable. Any state not
		 * listed here leaves the flags as they were.
		 */
		public void getStateSDcard() { 
			// getting media state
			String estado = Environment.getExternalStorageState();
			// Esta removida? 
			if(Environment.MEDIA_BAD_REMOVAL.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia removida.");
				
			}
			// Sendo checada ? 
			else if(Environment.MEDIA_CHECKING.equals(estado)) {
				setSdCardAvailable(true);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia sendo verificada.");
				
			}
			// Montada com permissão de escrita e leitura?
			else if(Environment.MEDIA_MOUNTED.equals(estado)) {
				setSdCardAvailable(true);
				setSdCardWritableReadable(true);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia com permissao  de escrita e leitura.");
	            
			}
			// Montada somente com permissão de leitura ? 
			else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(estado)) {
				setSdCardAvailable(true);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(true);
				Log.d(TAG, "Midia com permissao  somente leitura.");
	            
			}
			// Possui sistema de arquivos incompativel? 
			else if(Environment.MEDIA_NOFS.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia com sistema de arquivos nao  compat\u00fa\u201cel.");
	            
			}
			// Removida ? 
			else if(Environment.MEDIA_REMOVED.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia nao  presente.");
			}
			//compartilhada via USB? 
			else if(Environment.MEDIA_SHARED.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia compartilhada via USB.");
			}
			// Nao pode ser montada ? 
			else if(Environment.MEDIA_UNMOUNTABLE.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia nao  pode ser montada");
			}
			// desmontada? 
			else if(Environment.MEDIA_UNMOUNTED.equals(estado)) {
				setSdCardAvailable(false);
				setSdCardWritableReadable(false);
				setSdCardReadableOnly(false);
				Log.d(TAG, "Midia nao  montada.");
			}
		}
		
	    public boolean isSdCardAvailable() {
	        return sdCardAvailable;
	    }

	    public void setSdCardAvailable(boolean sdCardAvailable) {
	        this.sdCardAvailable = sdCardAvailable;
	    }

	    public boolean isSdCardWritableReadable() {
			return sdCardWritableReadable;
		}

		public void setSdCardWritableReadable(boolean sdCardWritableReadable) {
			this.sdCardWritableReadable = sdCardWritableReadable;
		}

		public boolean isSdCardReadableOnly() {
			return sdCardReadableOnly;
		}

		public void setSdCardReadableOnly(boolean sdCardReadableOnly) {
			this.sdCardReadableOnly = sdCardReadableOnly;
		}

	}
}
