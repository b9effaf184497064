package com.ralnonor.lwp.music_flow_free;

import lib.gl.wallpaper.service.GlRenderer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.game.scene.Camera;
import com.game.scene.ObjLoader;
import com.game.scene.Matrix;
import com.game.scene.WorldObject;
import com.game.scene.RGBColor;
import com.game.scene.Vector3;
import com.game.scene.Texture;
import com.game.scene.TextureManager;
import com.game.scene.Scene;
import com.game.scene.CameraRig;
import com.game.scene.Engine;
import com.game.scene.Renderer;
import com.game.scene.util.Pool;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class SceneRenderer implements GlRenderer {

    // Application variables and defaults
    private Context context;
    private Resources resources;
    private static SceneRenderer instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String wrapType = "blackStaff", backgroundType = "solid", objType = "keyboard";
    /**
     * 16777215 is 0xFFFFFF, white with zero alpha; only its red, green and blue parts are used for
     * the ambient light.
     */
    private int bgColor = 16777215, screenWidth, screenHeight, orientation;
    private boolean scrollActive = true;
    /**
     * Starts empty so the first readPreferences always sees a change and applies the scroll speed.
     */
    private String bgScroll = "";

	// Set up the surface rendering references
	private Renderer renderer = null;
	private Scene scene = null;
    private GL10 gl;

   	//  Rendering Variables
    private RGBColor clearColor = new RGBColor(0, 0, 0);
    private float scrollPhase = 0.5F;
    private boolean scrollUp = true;
    private float scrollOffset;
    private boolean resetScroll = false;
	
	// Set up a reference to the scene
	private WorldObject objNode = null;
	private WorldObject wrapNode = null;
	private WorldObject bgNode = null;
    private Camera camera = null;
    private CameraRig cameraRig = null;

	// A reference to the texture factory
	private TextureManager textureCache = TextureManager.getInstance();

	// Set up rotation variables
	private Matrix offsetMatrix = new Matrix();
	/**
	 * angle accumulates the rotation and is wrapped once it passes a full negative turn.
	 */
	private float angle = 0, scrollTimer = 0, pi = (float) Math.PI;
    private float[] smoothValues = {0.5F};
    /**
     * The filter works on smoothValues in place, so that array always holds the current smoothed
     * offset.
     */
    private SmoothFilter smoother = new SmoothFilter(smoothValues);
    /**
     * Set when the orientation changes; the renderer is rebuilt on the next surface change.
     */
    private boolean needsRecreate = false;

    /**
     * Builds the whole scene here, so resources and preferences must be readable when the service
     * creates this.
     */
    public SceneRenderer(Context context) {
        this.context = context;
        // Grab application context resources
        resources = this.context.getResources();
        // Grab application preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefsEditor = prefs.edit();
        // Load resources into memory
        Engine.initialized = true;
        this.initScene();
    }

    private void stepOscillation() {
        // oscillate position
        if(scrollUp){
            // Steps by 0.003 per frame, so a sweep from 0 to 1 takes about 333 frames before
            // reversing.
            scrollPhase += 0.003F;
            // The phase may overshoot slightly past 1 or below 0 before the direction flips.
            if(scrollPhase > 1){
                scrollUp = false;
            }
        }
        else
        {
            scrollPhase -= 0.003F;
            if(scrollPhase < 0){
                scrollUp = true;
            }
        }
        if (bgScroll.equals("off")) scrollOffset = 0;
        else scrollOffset = (scrollPhase - 0.5F) * 6;
    }

    private void applyScrollSpeed() {
        // For "off" the filter keeps its previous rate and damping; unknown values change nothing.
        if(bgScroll.equals("off")) scrollOffset = 0;
        else if (bgScroll.equals("slow")) {
            // Lower rate with higher damping gives slower, smoother following; "snappy" at 0.5 and
            // 0.5 settles fastest.
            smoother.setRate(0.005F);
            smoother.setDamping(0.93F);
        }
        else if(bgScroll.equals("normal"))
        {
            smoother.setRate(0.07F);
            smoother.setDamping(0.8F);
        }
        else if(bgScroll.equals("snappy"))
        {
            smoother.setRate(0.5F);
            smoother.setDamping(0.5F);
        }
    }

    // Update rotation variables and transform for the wrapper
	public void updateScene(){
		objNode.setOrigin(new Vector3(0, 0, 0));
		// pi/720 is a quarter of a degree, so a full turn takes 1440 frames.
		float angleStep=pi/720;
		angle+=-angleStep;
		// Applies the step as a relative rotation each frame.
		objNode.setRotationAngle(-angleStep);
		if(angle<(-2*pi)){
			// At the wrap the node is turned by a full 2*pi, which leaves its look unchanged while
			// angle restarts.
			angle=-angleStep;
			objNode.setRotationAngle(2*pi);
		}
		// After 2000 frames the timer crosses -1 and the wrap matrix jumps forward by 1, undoing
		// 2000 steps of -0.0005 so the drift loops.
		scrollTimer-=0.0005f;
		if(scrollTimer<-1){
			offsetMatrix.translate(1, 0, 0);
			scrollTimer+=1;
		}
		else
		{
			offsetMatrix.translate(-0.0005f, 0, 0);
		}
		// The same matrix object is translated each frame, so offsets build up between resets.
		wrapNode.setTransform(offsetMatrix);
	}
	
	/** Set the camera scroll position. Oscillation is used when the step is 0.
     * @param xOffset The horizontal offset of the home screen, from 0 to 1
	 * @param xOffsetStep The step between the home screen's pages
	 */

	public void setScrollPosition(float xOffset, float xOffsetStep){
		// A step of exactly zero hands control to the oscillation in updateCamera, starting from
		// the centre.
		if(xOffsetStep == 0) {
            scrollPhase = 0.5F;
            resetScroll = true;
        }
        else if(bgScroll.equals("off")) {
            scrollOffset = 0;
        }
        else{
            // Maps xOffset 0..1 to -3..3, the same range as the oscillation; xOffset 0.5 gives 0.
            scrollOffset = (xOffset - 0.5F) * 6;
            resetScroll = false;
        }
	}

	// Cache a texture
	public void cacheTexture(String name, Texture texture, Boolean replace){
		// A new key is always stored; an existing key is replaced only when replace is true.
		if(!this.textureCache.contains(name)){
			// A null replace flag throws when unboxed on the replace branch.
			this.textureCache.put(name, texture);
		}
		else if(replace)
		{
			this.textureCache.replace(name, texture);
		}
	}

    public void updateCamera() {
        // Determine device orientation
        if(context.getResources().getConfiguration().orientation != orientation){
            orientation = context.getResources().getConfiguration().orientation;
            needsRecreate = true;
        }
        // oscillate position if gesture is present
        if(resetScroll) stepOscillation();
        // Match zoom and offset to environment
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            cameraRig.setZoom(1.7F);
            cameraRig.setOffset(0, 0 ,-9.0F);
        }
        else if(scrollActive){
            // Set camera zoom
            cameraRig.setZoom(0.65F);
            // low pass filter position if scrolling is enabled
            float smoothedOffset = smoother.smooth(new float[] {scrollOffset})[0];
            cameraRig.setOffset(smoothedOffset, 0 ,-9.0F);
        }
        else{
            // Set camera zoom
            cameraRig.setZoom(0.65F);
            // Apply default offset
            cameraRig.setOffset(0, 0 ,-9.0F);
        }
    }


    public void readPreferences(){
        // Load preferences
        String newWrapType = prefs.getString("wrapType", "blackStaff");
        String newObjType =  prefs.getString("obj", "keyboard");
        String newBackgroundType = prefs.getString("background", "solid");
        int newBGColor = prefs.getInt("BGColor", 16777215);
        boolean newScrollActive = prefs.getBoolean("scrollActive", true);
        String newBGScroll = prefs.getString("bgScroll", "normal");
        // Set by PreferenceLauncher or LauncherEngine to open the settings once.
        boolean launchSettings = prefs.getBoolean("launchSettings", false);

        if(launchSettings) {
            Intent preferencesIntent = new Intent(context, Preferences.class);
            preferencesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(preferencesIntent);
            // Cleared right away so the settings open once rather than every frame.
            prefsEditor.putBoolean("launchSettings", false);
            prefsEditor.commit();
        }
        // Set scroll active
        if(newScrollActive != scrollActive) scrollActive = newScrollActive;
        // Set BG color and reload background
        if(newBGColor != bgColor){
            // Set new BG color
            bgColor = newBGColor;
            // Reload background
            this.loadBackground();
        }
        // Detect wrapTexture change
        if(!newWrapType.equals(wrapType)){
            // Assign new wrap type
            wrapType = newWrapType;
            // Load new texture
            this.loadWrapTexture();
        }
        // Detect background type change
        if(!newBackgroundType.equals(backgroundType)){
            // Assign new background type
            backgroundType = newBackgroundType;
            // Reload background
            this.loadBackground();
        }
        // Detect object type change
        if(!newObjType.equals(objType)){
            // Assign new object type
            objType = newObjType;
            // Load new object
            this.loadObject();
        }
        // Detect background scroll change
        if(!bgScroll.equals(newBGScroll)){
            // Assign new scroll speed
            bgScroll = newBGScroll;
            // Apply new scroll speed
            this.applyScrollSpeed();
        }
    }

	
	// Attempts to load a new wrapTexture
	public void loadWrapTexture(){
        InputStream wrapImage = openWrapTexture();
        // Replaces the cached texture so the wrap node's key picks up the new image.
        this.cacheTexture("tex_wrap", new Texture(wrapImage, true), true);
	}

    // Attempts to load the selected object
    public void loadObject(){
        // Check if an object is currently loaded and remove it
        if(this.objNode != null)
        {
            // The old node is removed before the new one is built so only one object is in the
            // scene.
            this.scene.remove(this.objNode);
        }
        // Determine which object to load
        if(objType.equals("empty"))
        {
            this.objNode = WorldObject.create();
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("trebleClef")){
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_reflect);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            // Only the first mesh from the file is used.
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_treble_clef), 1f)[0];
            this.objNode.setTexture("tex_obj");
            // Only the three shapes sharing the reflection texture are shadowed.
            this.objNode.setShadowed(true);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("note")){
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_reflect);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_note), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(true);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("bassClef")){
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_reflect);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_bass_clef), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(true);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("keyboard"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_keyboard);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_keyboard), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("rose"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_rose);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_rose), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("saxophone"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_saxophone);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_saxophone), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("headphones"))
         {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_headphones);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_headphones), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("acousticGuitar"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_acoustic);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_acoustic), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("drumSticks"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_drum_sticks);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_drum_sticks), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("thor"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_thor);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_thor), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("violin"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_violin);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_violin), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("harp"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_harp);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_harp), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("electricGuitar"))
        {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_electric_guitar);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_electric_guitar), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else if(objType.equals("piano"))
         {
            InputStream textureStream = context.getResources().openRawResource(R.raw.tex_piano);
            this.cacheTexture("tex_obj", new Texture(textureStream, true), true);
            this.objNode = ObjLoader.load(resources.openRawResource(R.raw.obj_piano), 1f)[0];
            this.objNode.setTexture("tex_obj");
            this.objNode.setShadowed(false);
            this.objNode.setPosition(Vector3.ZERO);
        }
        else
        {
            // Unknown object type: use an empty object
            this.objNode = WorldObject.create();
            this.objNode.setPosition(Vector3.ZERO);
        }
        // Add the object to the scene
        this.scene.add(this.objNode);
        // Starts the new object near the current angle so switching does not snap it back to zero.
        this.objNode.setRotationAngle(angle-1);
    }
	
	// Initialize the scene.
	public void initScene() {
		// Create an empty scene
		this.scene = new Scene();
		
		// Set the scene's ambient color
		this.scene.setAmbient(150, 150, 150);

		// Create a camera for the scene
		this.camera = new Camera(this.scene);
		// The camera is placed before loading objects so the scene is complete when the rig reads
		// it.
		this.camera.setPosition(new Vector3(-6.0F, -6.0F, -3.0F));

        // The background is loaded here and again below; the texture under "bg_tex" is replaced
        // each time.
        this.loadObject();
        this.loadBackground();
		
		// --------- Create the object model -----------------------------------

		// Create the wrap texture and store it
        this.cacheTexture("tex_wrap", new Texture(openWrapTexture(), true), true);
		
       // Build the wrap mesh
        this.wrapNode = ObjLoader.load(resources.openRawResource(R.raw.obj_wrap), 1f)[0];
        this.wrapNode.setTexture("tex_wrap");
        // A high sort key with the depth buffer off makes the wrap draw over other objects
        // regardless of depth.
        this.wrapNode.setSortKey(1000);
        this.wrapNode.setZBuffered(false);
        this.wrapNode.setLighting(1);
        this.wrapNode.setColor(new RGBColor(255, 255, 255));
        this.scene.add(this.wrapNode);
		
		//  ------------- Create the background ---------------------------------

		// Create the background mesh
        this.bgNode = ObjLoader.load(resources.openRawResource(R.raw.obj_back), 1.0F)[0];
        this.bgNode.setSortKey(255);
        this.bgNode.setLayer(1);
        this.bgNode.setLighting(1);

        // The texture must be under "bg_tex" before the node is pointed at it.
        this.loadBackground();

        // Set the background texture
        this.bgNode.setTexture("bg_tex");

        // Add this to the scene
        this.scene.add(this.bgNode);
		
		// -------------------- Initialise the camera ---------------------------
		// Set the camera target to the origin
		this.cameraRig = this.scene.getCamera();
        // The clipping below keeps only depths from 0.5 to 4.
        this.cameraRig.setProjection(2, 9.0F);
        this.cameraRig.setTarget(Vector3.ZERO);
		this.cameraRig.setClipping(0.5F, 4.0F);

		// Run last, after every object in the scene is built.
		Pool.reset();
	}


    // Attempts to load the selected wrapTexture
    public InputStream openWrapTexture(){
        InputStream targetStream;

        // Open in terms of wrapType
        if(wrapType.equals("whiteStaff"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_staff_white);
        }
        else if(wrapType.equals("empty"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_empty);
        }
        else if(wrapType.equals("blackStaff"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_staff_black);
        }
        else if(wrapType.equals("whiteWave"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_wave_white);
        }
        else if(wrapType.equals("blackWave"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_wave_black);
        }
        else if(wrapType.equals("coolWave"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_wave_cool);
        }
        else if(wrapType.equals("hotWave"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_wave_hot);
        }
        else if(wrapType.equals("coolBlocky"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_block_cool);
        }
        else if(wrapType.equals("hotBlocky"))
        {
            targetStream = this.context.getResources().openRawResource(R.raw.tex_block_hot);
        }
        else
        {
            // Unknown values fall back to the black staff, which is also the default.
            targetStream = this.context.getResources().openRawResource(R.raw.tex_staff_black);
        }

        return targetStream;
    }
	
	// Attempts to load the selected background
	public void loadBackground(){

        // Red component
        int newRed = Color.red(this.bgColor);

        // Green component
        int newGreen = Color.green(this.bgColor);

        // Blue component
        int newBlue =  Color.blue(this.bgColor);

        // Init the background texture
        Texture backgroundTexture;

        // Open in terms of backgroundType
        if(backgroundType.equals("solid"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_solid));
        }
        else if(backgroundType.equals("gradient"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_gradient));
        }
        else if(backgroundType.equals("randomBlocks"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_blocks));
        }
        else if(backgroundType.equals("sheetMusic"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_sheet_music));
        }
        else if(backgroundType.equals("circles"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_circles));
        }
        else if(backgroundType.equals("staff"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_staff));
        }
        else if(backgroundType.equals("bubbles"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_bubbles));
        }
        else if(backgroundType.equals("sharpWaveForm"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_sharp_wave_form));
        }
        else if(backgroundType.equals("stone"))
        {
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_stone));
        }
        else
        {
            // Unknown values fall back to the blocks image.
            backgroundTexture = new Texture(this.context.getResources().openRawResource(R.raw.bkg_blocks));
        }
        // Set the ambient color
        this.scene.setAmbient(newRed, newGreen, newBlue);

        this.cacheTexture("bg_tex", backgroundTexture, true);
	}


	public void drawScene(){
        // Set the default clear color (black)
        this.renderer.setClearColor(clearColor);
        // Prepare the scene for rendering
        this.scene.prepare(this.renderer);
        // Render the scene
        this.scene.render(this.renderer);
        // Flush any stored primitives
        this.renderer.flush();
	}
	
	/**
	 * The renderer is only created in onSurfaceChanged, so drawing before that fails on a null
	 * renderer.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Check if we need to start the scene
        if(scene == null) this.initScene();

        // Read current preferences
        this.readPreferences();

        // Update the transform matrices
        this.updateScene();

        // Update camera view
        this.updateCamera();

		// Draw the current frame
		this.drawScene();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the first instance only; later ones do not replace it.
        if (instance == null) instance = this;

		// Store the width
	    this.screenWidth = width;
	    // Store the height
	    this.screenHeight = height;
	    // Store the GL reference
        this.gl = gl;

        // Force the render scene to regenerate
        if(needsRecreate) {
            // Disposing assumes a renderer already exists; the first orientation change after
            // construction can reach here with renderer null.
            this.renderer.dispose();
            this.renderer = new Renderer(this.gl, this.screenWidth, this.screenHeight);
            needsRecreate = false;
        }

	    // Check for current renderer and instantiate if needed
        if(renderer == null) {
            this.renderer = new Renderer(gl, this.screenWidth, this.screenHeight);
        }
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig arg1) {
	}
	
}
