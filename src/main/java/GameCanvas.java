/*
 * Runs a two-fighter judo game on a MIDP canvas as a single state machine, with the byte field
 * state choosing which load, update and paint methods apply. Nearly all data lives in static
 * fields shared by those methods. The loop in run calls initState whenever stateReady is false,
 * latches one key action into currentAction, and calls updateState, which advances the current
 * screen and requests a repaint; paint later draws the same screen from the same fields. A screen
 * hands over by setting state and usually clearing stateReady through its release method, so the
 * next loop pass loads the new screen's resources. Match progress, the opponent order and the best
 * timed results persist as thirteen ints read and written through RecordStoreHelper under the name
 * "Judo".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Serves as both the display and the game loop. run holds the loop, while the platform calls
 * paint, keyPressed, keyReleased and hideNotify on its event thread. When run executes on a thread
 * of its own, the static fields are shared between the two sides without any locking, and each
 * handshake between update and paint below relies only on the order in which fields are written.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Owning MIDlet, stored by the constructor. It is used for resource lookups through its class
     * and for quit when the loop ends. Because it is static, every loader that opens a resource
     * assumes the constructor has already run.
     */
    public static Judo app = null;
    /**
     * Loop flag for run. Only the confirmed quit in updateYesNo clears it; run then leaves its
     * loop and calls app.quit.
     */
    private static boolean running = true;
    /**
     * False means the current state's resources still need loading: run calls initState before its
     * next update and sets this back to true, and paint draws nothing until then. Most release
     * methods clear it to trigger that reload. resetRound and nextRound set it to true.
     */
    private static boolean stateReady = false; //状态初始化
    /**
     * Current screen: 0 logos, 1 main menu, 2 mode choice, 3 sound setting, 4 help, 5 scores, 6
     * credits, 7 quit prompt, 10 fighter choice, 11 fight, 12 loading, 13 continue prompt, 14
     * final win screen. initState, updateState and paint each switch on it, and there are no
     * states 8 or 9.
     */
    public static byte state = 0;
    //---------------游戏变量定义---------------------------------
    //---------------控制参数-----------------------------------------------------
    public static byte menuIndex = 0; //菜单选择标志
    //---------------子状态定义------------------------------
    public static byte subState = 0; //设置菜单子项
    //---------------------------------------------------------------
    //---------------logo 图片资源定义---------------------------------
    public static Image cmccLogo = null, spLogo = null, inLogo = null, splashImage = null;
    //正常界面精灵定义
    public static Image titleImage = null, menuBack = null, menuBox = null, arrowImage = null;
    //游戏界面图片的定义
    public static Image fightBackdrop = null, effectImage = null, introImage = null, youjiImage = null, youxiaoImage = null, xiaoguoImage = null;
    /**
     * Fight sheets rebuilt for each pairing by loadCharacterSprites and dropped by
     * releaseFightAll. actionSprites2 and pushSprites2 are the same pictures as actionSprites and
     * pushSprites with the two fighters' colours exchanged.
     */
    public static Image actionSprites = null, actionSprites2 = null, playerSprites = null, pushSprites = null, pushSprites2 = null;
    /**
     * Main-menu layers. menuWord and menuBack are also reloaded by the mode, continue and win
     * screens, which null them again when they close.
     */
    public static Image menuWord = null, menuPeople = null, menuItem = null;
    /**
     * Animation overlays for the figure on the main menu, switched on and off by introTimer in
     * paintMainMenu.
     */
    public static Image leftEye1 = null, leftEye2 = null, rightEye = null, leftCloth = null, rightCloth = null;
    /**
     * uiMenu is the fight status bar. The other images belong to the fighter choice screen;
     * selectedImage also serves as the strip of face icons, 25 px per fighter, for the loading and
     * fight screens, and is reloaded by loadLoadingImages when the choice screen has freed it.
     */
    public static Image uiMenu = null, back1 = null, plmmImage = null, selectedImage = null, notSelectedImage = null, smallBox = null;
    //胜利失败时显示的图片
    public static Image shengliImage = null, shibaiImage = null;
    /**
     * Fight overlays: the digit strips for the timer and hit counters, the arrow strip, the skill
     * bar, the combo marker, and the throw splash pair superImage and yibenImage, which are loaded
     * only while a splash is due.
     */
    public static Image yibenImage = null, smallNumImage = null, bigNumImage = null, superImage = null,
            bigArrowImage = null, show5Image = null, nuImage = null,
            select2Image = null;
    public static String helpText = null; //帮助文本
    /**
     * Offset added to the y of the first text line. It starts at 0, and each scroll step adds or
     * subtracts 17, one line height. Scrolling up is allowed only while it is below 0, so it never
     * becomes positive.
     */
    public static int textScroll = 0; //帮助文本滚动变量
    /**
     * Set by the paint methods from textScroll and from the measured text height, and read by the
     * update methods. A scroll key therefore acts only on what the most recent paint measured.
     */
    public static boolean textCanScrollUp = false;
    public static boolean textCanScrollDown = false;
    //--------------帧计时------------------------------------------------------------
    private static long frameStart = 0;//记录每次循环开始的时间
    /**
     * Whole second, from frameStart / 1000, in which fps was last restarted.
     */
    private static long lastSecond = 0; //判断是否进入新的一秒
    /**
     * Loop passes counted within the current second; it restarts at 1 on the first pass of each
     * new second.
     */
    private static int fps = 1; //记录帧数
    /**
     * Loop passes since start, never reset. updateLogo reads it as the clock for the start-up
     * logos.
     */
    private static int tickCount = 0; //记录状态时间
    /**
     * Small monospace font, used for menus and overlays and for measuring character widths in
     * wrapText.
     */
    public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Sound switch toggled on the sound screen and checked before the menu music starts. playMidi
     * itself checks musicOn instead.
     */
    public static boolean soundOn = true; //声音开关开
    /**
     * Vibration switch, shown as on or off in the settings panel of paintOverlay.
     */
    public static boolean vibrateOn = true; //震动开关开
    /**
     * Held-direction flags for the walking phase. keyPressed sets them for digit keys 4, 6, 2 and
     * 8, updateFight sets them from currentAction for keys mapped to directions by getGameAction,
     * and any key release clears all four. A fighter therefore walks only while a key is held
     * down.
     */
    public static boolean pushLeft = false; //向左键开
    public static boolean pushRight = false; //向右键开
    public static boolean pushUp = false; //向上键开
    public static boolean pushDown = false; //向下键开
    /**
     * Key code of the last press; latchAction clears it on every loop pass.
     */
    private static int lastKeyCode;
    /**
     * Action code of the newest key press, written by keyPressed and moved to currentAction once
     * per loop pass. A second press before the next pass overwrites the first, so only one action
     * per pass is seen.
     */
    private static int lastAction;
    /**
     * OR of keyBits after each press; keyReleased never clears it.
     */
    private static int keyState;
    /**
     * Bit set of held keys: up 1, down 2, left 4, right 8, fire 16, and digits 1, 7, 3 and 9 give
     * 32, 64, 128 and 256. keyPressed sets a key's bit and keyReleased clears it.
     */
    private static int keyBits;
    /**
     * Action seen by the current update: 1 up, 2 down, 3 left, 4 right, 5 fire, 6 to 9 game keys A
     * to D, 10 left soft key, 11 right soft key or end, 42 star, 35 hash. It is 0 when no key was
     * pressed since the previous pass.
     */
    public static int currentAction;//游戏中的选择标志
    //---------------------------------------------------------------
    //游戏过程对应参数
    public static int[] arrowDirections = new int[5]; //箭矢方向
    /**
     * Position in arrowDirections of the next arrow to match, 0 to 4. paintFight draws the arrows
     * before it from the other row of bigArrowImage, showing how far the sequence has progressed.
     */
    public static int arrowIndex = 0;//当前箭头序号
    /**
     * Best timed-mode results copied from record slots 10 to 12 for the scores screen, fastest
     * first, with 0 meaning an empty slot.
     */
    public static int[] timeScores; //计时赛成绩
    /**
     * Last value returned by nextRandom.
     */
    public static int randomValue;
    /**
     * Created on the first call of nextRandom and seeded from the clock, so each session rolls
     * differently.
     */
    private static Random random;
    //模式选择
    public static int gameMode; //选择模式
    //角色定义
    public static PlayerState playerA = null, playerB = null;
    //游戏计时，控制双方运动
    public static int hitTimer = 0, hitTimer2 = 0;
    /**
     * roundResult is 0 while a round runs, 1 when player A has won it and -1 when player B has won
     * it. A non-zero value switches updateFight to its between-rounds branch and paintFight to the
     * result effect. startFight sets phase to 1, and it is then raised by one per between-rounds
     * update while at most 2.
     */
    public static byte roundResult = 0, phase; //本轮胜负，游戏阶段
    /**
     * CRC-32 lookup table of 256 entries. crc32 builds it on demand and drops it at the end of
     * each call.
     */
    private static int[] crcTable; //校检数组
    //游戏画面位移参数
    public static int mapX = 0, centerX = 0, playerAX, playerBX, shakeTimer, timeSeconds;
    //总游戏时间和计时器
    public static int totalTime = 0, flashTimer1 = 0, flashTimer2 = 0, flashTimer3 = 0, flashTimer4 = 0;
    /**
     * roundOver false is the walking phase of a round and true the grapple phase after contact.
     * paused switches updateFight to the pause menu and makes paintFight skip the scene and draw
     * the overlay.
     */
    public static boolean roundOver = false, paused = false;
    /**
     * Panels drawn over the paused fight by paintOverlay. The pause menu opens and closes
     * showHelp, and its help text is wrapped into helpText when it opens.
     */
    public static boolean showHelp = false, showSound = false;
    /**
     * Requests the black flash. updateFight sets it and zeroes shakeTimer; paintFight counts
     * shakeTimer per paint and clears this flag after 19 flashed paints.
     */
    public static boolean showShake = false;
    //*******************************************************
    //玩家运动状态变量
    public static int roundTimer, playerAnim, playerBAnim, walkAnim = 0, standAnim = 1, grappleAnim = 2, throwAnimA = 3,
            throwAnimB = 4, scoreAnim = 6, throwAnimC = 8, throwAnimD = 10, missAnim = 11,
            animFrameA, animFrameB;
    //投技等级，箭头计数
    public static int comboLevel = 0, arrowCount;
    /**
     * Updates left in the full-throw splash. It is set to 20 when either fighter throws and
     * counted down by updateFight while the round runs. While it is above 0, paintFight draws the
     * splash instead of the fighters.
     */
    public static int yibenTimer; //技巧时间 yiben
    /**
     * Set when player B has acted during a grapple, which blocks a further move by B. It is
     * cleared by the paint methods at fixed frames of an animation: frame 28 of B's move and of
     * A's first two throws, and the end of B's miss.
     */
    public static boolean opponentMoved = false; //对手本轮是否已出招
    //本回合推动方向
    public static int pushDirection = 0;
    //胜利延迟
    public static int winDelay = 0;
    //技巧界面特效变量
    public static int effectPhase = 0;
    /**
     * Which score label the score animations draw: youji for an A-grade hit, youxiao for B-grade
     * and xiaoguo for C-grade. They are set when a score is chosen and cleared from frame 29 of
     * the hit animation.
     */
    public static boolean showYouji, showYouxiao, showXiaoguo;
    //*******************************
    public static int introTimer = 0; //界面动画计时
    /**
     * Paints spent on the round-result effect, 0 to 80. paintEffectFrame advances it and stops at
     * 80.
     */
    public static int effectTimer = 0; //特效计时
    /**
     * Handshake between paint and update for the result effect. True means no effect is running,
     * so the next paint that sees a result starts one and sets this false. updateFight counts the
     * round once it sees this false with the effect at 80, then sets it true again. The choice and
     * continue screens set it true before a match.
     */
    public static boolean effectDone = true;
    /**
     * Current MIDI player, or null when none. stopMusic closes it and nulls it, and the next
     * playMidi then creates a new one.
     */
    private static Player player;
    /**
     * Checked by playMidi before anything plays. Unlike soundOn, the sound screen does not change
     * it.
     */
    public static boolean musicOn = true; //声音开关
    //midi资源
    private static String[] midiNames = {"/bgm1.mid", "/ending.mid", "/gc.mid"};
    /**
     * Bytes of each MIDI resource named in midiNames, at the same index. loadMidi fills a slot and
     * playMidi reads it.
     */
    private static byte[][] midiData = new byte[3][];

    /**
     * Stores the MIDlet in the static app and asks for full-screen mode, so the canvas is not
     * shrunk by a title or soft-key bar.
     */
    public GameCanvas(Judo parent) {
        app = parent;
        setFullScreenMode(true);
    }

    /**
     * Platform callback when the canvas stops being shown. During a fight it only pauses the game
     * and does not stop the music. On any other screen it stops and frees the player; loadMainMenu
     * starts the menu music again the next time it runs.
     */
    public final void hideNotify() {
        if (state == 11) {
            if (!paused) {
                paused = true;
            }
        } else {
            stopMusic();
        }
    }

    /**
     * Returns the next int from the Random and also keeps it in randomValue. Callers take Math.abs
     * of it modulo a range; for example, a roll of -1234 gives 1234 % 100 = 34 for the hundred-way
     * split in updateFight, and 1234 % 4 = 2 for an arrow direction.
     */
    public static final int nextRandom() {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        randomValue = random.nextInt();
        return randomValue;
    }

    /**
     * Consumes one key press per loop pass. The action stored by keyPressed becomes currentAction
     * for this update and is then cleared, so a held key acts once rather than on every pass,
     * while movement while holding relies on the push flags instead.
     */
    private final void latchAction() {
        lastKeyCode = 0;
        currentAction = lastAction;
        lastAction = 0;
    }

    /**
     * Loads the resources of the state that run is about to enter. States 2, 5, 13 and 14 have no
     * case here because their loaders run directly at the moment of the switch. Where a switch
     * both calls a loader and clears stateReady, this method loads the state a second time.
     */
    public final void initState() {
        // 初始化

        switch (state) {
            case 0:
                loadLogoImages();
                break;
            case 1:
                loadMainMenu();
                break;
            case 3:
                loadSound();
                break;

            case 4:
                loadHelp();
                break;
            case 6:
                loadCredits();
                break;
            case 7:
                initYesNo();
                break;
            case 10:
                loadSelectImages();
                break;
            case 11:
                startFight();
                break;
            case 12:
                loadLoadingImages();
                break;
        }
    }

    //---------------------------------------------------------------
    //继续游戏菜单初始化 13
    public static final void initContinueMenu() {
        // Frees the main-menu images and reloads only the two background layers this prompt draws.
        // menuIndex 0 puts the cursor on continue. A load failure is swallowed and leaves the
        // image null.
        releaseMainMenu();
        try {
            menuBack = Image.createImage("/menuback.png");
            menuWord = Image.createImage("/menuword.png");
        } catch (Exception e) {
        }
        menuIndex = 0;
    } //

//继续游戏菜单绘制 13
    public static final void paintContinueMenu(Graphics g) {
        // Draws the two-item continue prompt. The selected item gets a red outline with white
        // letters and the other item the reverse; the rows sit 20 px apart, centred around
        // mid-screen.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuWord, (GameConfig.screenWidth - menuWord.getWidth()) >> 1, 42, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x000000);

        if (menuIndex == 0) {
            drawOutlinedText(g, "继续游戏", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
            drawOutlinedText(g, "新游戏", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
            return;
        }

        drawOutlinedText(g, "继续游戏", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
        drawOutlinedText(g, "新游戏", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

    }

//继续游戏菜单更新 13
    public static final void handleContinueInput() {
        //判断选择状态
        if (currentAction == 2 || currentAction == 1) {
            // Up and down toggle between item 0, continue, and item 1, new game.
            if (menuIndex == 1) {
                menuIndex = 0;
            } else {
                menuIndex = 1;
            }
        }
        // The right soft key returns to the main menu. stateReady stays true here, so loadMainMenu
        // must be called directly; initState does not run for this switch.
        if (currentAction == 11) {
            loadMainMenu();
            state = 1;
        }
        if (currentAction == 5 || currentAction == 10) {
            if (menuIndex == 0) {
                // Resumes the saved run. Slot 7 is player A's fighter, slot 6 is the index of the
                // next opponent within the order kept in slots 0 to 5, and slot 8 is the mode. For
                // the same reason as above, loadLoadingImages is called directly instead of
                // through initState.
                int[] no = RecordStoreHelper.readInts("Judo", 13, 1);
                effectDone = true;
                playerA = new PlayerState();
                playerB = new PlayerState();
                playerA.charId = no[7];
                playerB.charId = no[no[6]];
                gameMode = no[8];
                System.out.println("pb   " + playerB.charId);
                loadLoadingImages();
                state = 12;
                return;
            } else {
                // New game goes through the mode screen. The saved run is overwritten only later,
                // when a fighter is confirmed on the choice screen.
                loadModeMenu();
                state = 2;
            }

        }

    }

//通关界面初始化 14
    public static final void initWinScreen() {
        // Same setup as the continue prompt: frees the main-menu images and reloads the two
        // background layers for the final win message.
        releaseMainMenu();
        try {
            menuBack = Image.createImage("/menuback.png");
            menuWord = Image.createImage("/menuword.png");
        } catch (Exception e) {
        }
        menuIndex = 0;
    }

//通关界面绘制 14
    public static final void paintWin(Graphics g) {
        // Draws the final win message centred over the menu background.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuWord, (GameConfig.screenWidth - menuWord.getWidth()) >> 1, 42, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x000000);

        drawOutlinedText(g, "恭喜通关", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
    }
    // 14

    public static final void handleWinInput() {
        //判断选择状态
        if (currentAction == 2 || currentAction == 1) {
            if (menuIndex == 1) {
                menuIndex = 0;
            } else {
                menuIndex = 1;
            }
        }
        // Either soft key or fire leaves for the main menu. releaseWinImages clears stateReady, so
        // initState loads the main menu once more on the next pass after this direct call.
        if (currentAction == 11 || currentAction == 5 || currentAction == 10) {
            releaseWinImages();
            loadMainMenu();
            state = 1;
        }

    }

    /**
     * Drops the win screen's layers and marks the state for re-initialisation.
     */
    public static final void releaseWinImages() {
        menuBack = null;
        menuWord = null;
        menuIndex = 0;
        stateReady = false;
    }

    //---------------------------------------------------------------
    //模式选择界面初始化 002
    public static final void loadModeMenu() {
        // Frees the main-menu images and loads the two layers of the mode screen. No initState
        // case exists for state 2, so this direct call is the only load.
        releaseMainMenu();

        try {
            menuBack = Image.createImage("/menuback.png");
            menuWord = Image.createImage("/menuword.png");

        } catch (Exception e) {
        }
        menuIndex = 0;

    }
//模式选择界面绘制 002

    public static final void paintModeMenu(Graphics g) {
        // Same two-item layout as the continue prompt, for competition mode and timed mode.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuWord, (GameConfig.screenWidth - menuWord.getWidth()) >> 1, 42, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x000000);

        if (menuIndex == 0) {
            drawOutlinedText(g, "竞技模式", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
            drawOutlinedText(g, "计时赛", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
            return;
        }

        drawOutlinedText(g, "竞技模式", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
        drawOutlinedText(g, "计时赛", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

    }

    //模式选择界面更新002
    public static final void handleModeInput() {
        //判断选择状态
        if (currentAction == 2 || currentAction == 1) {
            if (menuIndex == 1) {
                menuIndex = 0;
            } else {
                menuIndex = 1;
            }
        }
        if (currentAction == 11) {
            loadMainMenu();
            state = 1;
        }
        // Fire or the left soft key fixes gameMode: 1 for competition and 2 for the timed mode,
        // which paintFight recognises by showing the run time. Releasing this screen clears
        // stateReady, so initState loads the fighter choice for state 10.
        if (currentAction == 5 || currentAction == 10) {
            if (menuIndex == 0) {
                gameMode = 1;
            } else {
                gameMode = 2;
            }
            releaseModeImages();
            state = 10;
        }

    }

    /**
     * Drops the mode screen's layers and marks the state for re-initialisation.
     */
    public static final void releaseModeImages() {
        menuBack = null;
        menuWord = null;
        menuIndex = 0;
        stateReady = false;
    }

    //---------------------------------------------------------------
    //角色选择界面初始化和加载图片 003
    public static final void loadSelectImages() {
        // Starts the fighter choice with the cursor on the first fighter and loads its images. A
        // failure is only logged; it also skips the loads that follow it.
        menuIndex = 0;
        introTimer = 0;
        try {
            // 载入所需的精灵图片
            introImage = Image.createImage("/introduce.png");
            back1 = Image.createImage("/back1.png");
            Image.createImage("/selectbox.png");
            smallBox = Image.createImage("/smallbox.png");
            selectedImage = Image.createImage("/selected.png");
            notSelectedImage = Image.createImage("/notselected.png");
            plmmImage = Image.createImage("/plmm.png");
            Image.createImage("/introduce.png");


        } catch (Exception ex) {
            System.out.println("creatImage Exception");
        }
    }

//    角色选择界面绘制 003
    public static final void paintSelect(Graphics g) {
        // Paints the choice screen: the background, the description band for the selected fighter,
        // the grid of seven icons and the large portrait of the selected fighter.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(back1, 0, 0, 0);//绘制背景
        //绘制选择列表
        g.setClip(0, (GameConfig.screenHeight - 50), GameConfig.screenWidth, 50);
        // introImage holds one 50-px band per fighter. Clipping to the bottom 50 px of the screen
        // and shifting the image up by menuIndex * 50 shows band menuIndex; index 3, for example,
        // shows image rows 150 to 199.
        g.drawImage(introImage, 0, GameConfig.screenHeight - 50 - (menuIndex * 50), 0);
        int i;
        for (i = 0; i < 7; i++) {
            // Seven icons in two columns: even indices at x 20 and odd indices at x 50, with rows
            // 33 px apart and row i / 2. Both offsets resolve to source column 25 * i of the icon
            // strip. For i = 5, the row is 2 and the image is drawn at 25 - 100 = -75, so the clip
            // at x 50 shows source x 125.
            int temp = i / 2;
            if (i % 2 == 0) {
                g.setClip(20, 10 + temp * 33, 25, 28);
                // The selected icon comes from selectedImage and gets a frame: the 7 x 7 corner
                // tile of smallBox is drawn at the four corners of a 29 x 32 box, with a different
                // transform at each corner so one tile serves all four.
                if (i == menuIndex) {
                    g.drawImage(selectedImage, 20 - 50 * temp, 10 + temp * 33, 0);
                    g.setClip(18, 10 + temp * 33 - 2, 29, 32);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 0, 18, 10 + temp * 33 - 2, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 2, 40, 10 + temp * 33 - 2, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 7, 40, 10 + temp * 33 + 23, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 1, 18, 10 + temp * 33 + 23, 0);
                } else {
                    g.drawImage(notSelectedImage, 20 - 50 * temp, 10 + temp * 33, 0);
                }
            } else {
                g.setClip(50, 10 + temp * 33, 25, 28);
                // The right column uses the same frame, shifted 30 px to the right.
                if (i == menuIndex) {
                    g.drawImage(selectedImage, 25 - 50 * temp, 10 + temp * 33, 0);
                    g.setClip(48, 10 + temp * 33 - 2, 29, 32);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 0, 48, 10 + temp * 33 - 2, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 2, 70, 10 + temp * 33 - 2, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 7, 70, 10 + temp * 33 + 23, 0);
                    g.drawRegion(smallBox, 0, 0, 7, 7, 1, 48, 10 + temp * 33 + 23, 0);
                } else {
                    g.drawImage(notSelectedImage, 25 - 50 * temp, 10 + temp * 33, 0);
                }
            }
        }
        //绘制肖像
        if (menuIndex == 0) {
            // Each portrait is a slice of plmmImage with its own width. The clip sets the slice
            // width and the negative x moves the slice into the window, so adding a fighter needs
            // both numbers.
            g.setClip(100, 34, 57, 124);
            g.drawImage(plmmImage, 100, 34, 0);
        }
        if (menuIndex == 1) {
            g.setClip(90, 34, 85, 124);
            g.drawImage(plmmImage, 33, 34, 0);
        }
        if (menuIndex == 2) {
            g.setClip(100, 34, 69, 124);
            g.drawImage(plmmImage, -42, 34, 0);
        }
        if (menuIndex == 3) {
            g.setClip(100, 34, 63, 124);
            g.drawImage(plmmImage, -111, 34, 0);
        }
        if (menuIndex == 4) {
            g.setClip(100, 34, 71, 124);
            g.drawImage(plmmImage, -174, 34, 0);
        }
        if (menuIndex == 5) {
            g.setClip(90, 34, 82, 124);
            g.drawImage(plmmImage, -254, 34, 0);
        }
        if (menuIndex == 6) {
            g.setClip(120, 34, 44, 124);
            g.drawImage(plmmImage, -306, 34, 0);
        }

    }

    //角色选择界面更新 003
    public static final void updateSelect() {
        // Advances the screen timer and wraps it from 210 back to 0.
        introTimer++;
        if (introTimer == 210) {
            introTimer = 0;
        }
        //判断选择状态       
        if (currentAction == 2) {
            // Down moves one row, two indices, and wraps to the top of the same column: 5 + 2 = 7
            // becomes 1 and 6 + 2 = 8 becomes 0.
            menuIndex += 2;
            if (menuIndex == 7) {
                menuIndex = 1;
            }
            if (menuIndex == 8) {
                menuIndex = 0;
            }
        }

        if (currentAction == 1) {
            // Up wraps the same way to the bottom of the column: 1 - 2 = -1 becomes 5 and 0 - 2 =
            // -2 becomes 6.
            menuIndex -= 2;
            if (menuIndex == -1) {
                menuIndex = 5;
            }
            if (menuIndex == -2) {
                menuIndex = 6;
            }
        }

        // Right and left step through all seven indices in reading order, wrapping between 6 and
        // 0.
        if (currentAction == 4) {
            menuIndex++;
            if (menuIndex == 7) {
                menuIndex = 0;
            }
        }
        if (currentAction == 3) {
            menuIndex--;
            if (menuIndex == -1) {
                menuIndex = 6;
            }
        }
        // The right soft key backs out to the main menu after freeing this screen's images.
        if (currentAction == 11) {
            releaseSelectImages();
            loadMainMenu();
            state = 1;
        }

        if (currentAction == 5 || currentAction == 10) {
            playerA = new PlayerState();
            playerB = new PlayerState();

            // Fighter ids run from 1 to 7, one above the menu index.
            playerA.charId = menuIndex + 1; //A方人物id
            System.out.println("PaId = " + playerA.charId);
            int[] no = RecordStoreHelper.readInts("Judo", 13, 1);
            // Builds the opponent order in slots 0 to 5: the six other fighters, starting after
            // the chosen one and wrapping from 7 to 1. For fighter 3 the order is 4, 5, 6, 7, 1,
            // 2, and for fighter 6 it is 7, 1, 2, 3, 4, 5. Fighter 7 takes the plain list 1 to 6
            // from the loop below.
            if (playerA.charId != 7) {
                no[0] = playerA.charId + 1;
                int i;
                for (i = 1; i < 6; i++) {
                    if (no[i - 1] < 7) {
                        no[i] = no[i - 1] + 1;
                    } else {
                        no[i] = 1;
                    }
                }
            } else {
                int i;
                for (i = 0; i < 6; i++) {
                    no[i] = i + 1;
                }
            }

            // Starts a new run record: no opponent beaten yet, the chosen fighter, the mode and
            // zero accumulated time. Slots 10 to 12, the best times, keep the values just read.
            no[6] = 0; //下一个对手的索引
            no[7] = playerA.charId;
            no[8] = gameMode;
            no[9] = 0; //记录时间
            int i;
            for (i = 0; i < no.length; i++) {
                System.out.print("\t" + no[i]);
            }

            RecordStoreHelper.writeInts("Judo", no, 1);

            // The first opponent is slot 0. releaseSelectImages clears stateReady, so initState
            // runs loadLoadingImages for state 12.
            playerB.charId = no[0];
            System.out.println("pbId =  " + playerB.charId);
            effectDone = true;
            releaseSelectImages();
            state = 12;
            return;
        }

    }

    //角色选择界面图片资源释放 003
    public static final void releaseSelectImages() {

        introImage = null;
        menuIndex = 0;
        stateReady = false;
        back1 = null;
        smallBox = null;
        selectedImage = null;
        notSelectedImage = null;
        plmmImage = null;

    }

//---------------------------------------------------------------
    //游戏加载状态初始化和加载图片 004
    public static final void loadLoadingImages() {
        // Stops the menu music, reloads the face strip if the choice screen has freed it, and
        // loads the loading screen's images. menuIndex becomes the update counter used by
        // updateLoading.
        menuIndex = 0;
        stopMusic();
        try {

            // 载入所需的精灵图片
            if (selectedImage == null) {

                selectedImage = Image.createImage("/selected.png");
            }
            select2Image = Image.createImage("/select2.png");

            menuBack = Image.createImage("/menuback.png");
        } catch (Exception ex) {
            return;
        }
    }

//游戏加载状态绘制 004
    public static final void paintLoading(Graphics g) {
        // Shows both fighters' faces and the loading label. The face strip holds one 25-px column
        // per fighter id, so fighter n is drawn (n - 1) * 25 px to the left of its clip.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 0);


        g.setColor(0x000000);
        // Centres the label by assuming 8 px per character.
        g.drawString("装载中", (GameConfig.screenWidth - "装载中".length() * 8) / 2, 76, 0);

        g.setClip(32, 110, 25, 28);
        g.drawImage(selectedImage, 32 - ((playerA.charId - 1) * 25), 110, 0);
        g.setClip(119, 110, 25, 28);
        g.drawImage(selectedImage, 119 - ((playerB.charId - 1) * 25), 110, 0);
        g.setClip((GameConfig.screenWidth - 38) / 2, 100, 40, 40);
        g.drawImage(select2Image, (GameConfig.screenWidth - 38) / 2, 100, 0);
    }

//游戏加载状态更新 004
    public static final void updateLoading() {
        // Counts updates on the loading screen. The first update does all of the fight loading,
        // and the tenth enters the fight, so the loading screen stays up for at least nine more
        // passes.
        menuIndex++;
        if (menuIndex == 1) {
            // Reads MIDI tracks 1 and 2 into memory.
            loadMidi(1);
            loadMidi(2);
            // The backdrop is chosen by the opponent's id; id 4, for example, loads /4.png.
            String image = "/" + playerB.charId + ".png";
            try {
                // 载入所需的精灵图片
                fightBackdrop = Image.createImage(image);

                uiMenu = Image.createImage("/uimenu.png");
                effectImage = Image.createImage("/effect.png");
                youjiImage = Image.createImage("/youji.png");
                youxiaoImage = Image.createImage("/youxiao.png");
                xiaoguoImage = Image.createImage("/xiaoguo.png");
                shengliImage = Image.createImage("/shengli.png");
                shibaiImage = Image.createImage("/shibai.png");
                Image.createImage("/cloud.png");
                bigNumImage = Image.createImage("/bignum.png");
                smallNumImage = Image.createImage("/smallnum.png");
                bigArrowImage = Image.createImage("/bigarrow.png");
                show5Image = Image.createImage("/show5.png");
                nuImage = Image.createImage("/nu.png");
                Image.createImage("/push.png");
            } catch (Exception ex) {
                System.out.println("creatImage Exception");
            }
            // totalTime starts from the time saved in slot 9, so the timed count continues across
            // the opponents of one run.
            int[] no = RecordStoreHelper.readInts("Judo", 13, 1);
            totalTime = no[9];
            // Colour rows are indexed from 0, hence charId - 1 for both fighters.
            loadCharacterSprites(playerA.charId - 1, playerB.charId - 1); //加载玩家动作图片资源


        }
        // releaseLoadingImages clears stateReady, so initState runs startFight for state 11 on the
        // next pass.
        if (menuIndex == 10) {
            menuIndex = 0;
            releaseLoadingImages();
            state = 11;
        }
    }

    /**
     * Drops the loading screen's images; selectedImage stays loaded for the fight's face icons.
     */
    public static final void releaseLoadingImages() {
        menuIndex = 0;
        stateReady = false;
        menuBack = null;
        select2Image = null;
    }

//---------------------------------------------------------------
    //游戏对战状态初始化
    public static final void startFight() {
        // Starts a match: round timer 3600 updates, 33 energy and skill 5 for each fighter, and no
        // round wins yet. Its call to releaseLoadingImages clears stateReady again, but run sets
        // stateReady right after initState returns, so the fight still proceeds.
        releaseLoadingImages();
        paused = false;
        roundTimer = 3600;
        System.out.println("run here??!!");
        hitTimer = 0;
        playerAnim = standAnim;
        roundResult = 0;
        phase = 1;
        playerA.winCount = 0;
        playerB.winCount = 0;
        playerA.energy = 33;
        playerB.energy = 33;
        playerA.posX = 30;
        playerB.posX = GameConfig.screenWidth - 30;
        playerA.posY = 80;
        playerB.posY = 80;
        playerA.skill = 5;
        playerB.skill = 5;
        roundOver = false;
        yibenTimer = 0;
    }

//异常回合初始化    
    public static final void resetRound() {
        // Restarts the approach within the same round after a throw, score, miss or ring-out.
        // Positions, the exchange timers, the combo level and both skills go back to their start
        // values, while hit counts, throw flags, energy and the round timer carry over.
        comboLevel = 0;
        hitTimer = 0;
        hitTimer2 = 0;
        playerAnim = standAnim;
        playerA.posY = 80;
        playerB.posY = 80;
        playerA.posX = 30;
        playerB.posX = GameConfig.screenWidth - 30;
        roundOver = false;
        stateReady = true;
        playerA.skill = 5;
        playerB.skill = 5;
    }

//回合结束，下一回合初始化
    public static final void nextRound() {

        // Prepares the next round: restarts the round timer, clears both fighters' throw flags and
        // hit counts, and puts them back at their start positions with skill 5. Energy is not
        // restored; only startFight sets it. updateFight calls this on every update while a result
        // is pending.
        roundTimer = 3600;
        System.out.println("nextround");
        hitTimer = 0;
        hitTimer2 = 0;
        playerAnim = standAnim;
        playerA.yibenFlag = false;
        playerB.yibenFlag = false;
        playerA.hitCountC = 0;
        playerA.hitCountA = 0;
        playerA.hitCountB = 0;
        playerB.hitCountC = 0;
        playerB.hitCountA = 0;
        playerB.hitCountB = 0;
        playerA.posX = 30;
        playerB.posX = GameConfig.screenWidth - 30;
        playerA.posY = 80;
        playerB.posY = 80;
        playerA.skill = 5;
        playerB.skill = 5;
        roundOver = false;
        stateReady = true;
    }

    /**
     * Draws the panels over a paused fight in this order: the three-item pause menu, the sound and
     * vibration panel, then the help text. Later panels cover earlier ones, and help fills the
     * whole screen.
     */
    public static final void paintOverlay(Graphics g) {

        int _y;

        if (paused) {
            // The menu block starts one fifth of the way down the screen, with items 18 px apart.
            // Their labels are MenuLabels entries 6 to 8, and the selected entry is drawn with its
            // colours swapped.
            _y = GameConfig.screenHeight / 5;
            int py = 0;

            g.setClip(0, _y, GameConfig.screenWidth, 72);
            g.setColor(0x000000);
            g.fillRect(0, _y, GameConfig.screenWidth, 72);

            g.setFont(smallFont);

            int i;
            for (i = 0; i < 3; i++) {

                if (i != menuIndex) {
                    drawOutlinedText(g, MenuLabels.menuLabels[6 + i], GameConfig.screenWidth >> 1, _y, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);

                } else {

                    drawOutlinedText(g, MenuLabels.menuLabels[6 + i], GameConfig.screenWidth >> 1, _y, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

                }
                _y += 18;
            }

        }

        // 声音/振动设置
        if (showSound) {
            g.setColor(0xffffff);
            g.setClip(0, GameConfig.screenHeight / 5, GameConfig.screenWidth, 80);
            g.fillRect(0, GameConfig.screenHeight / 5, GameConfig.screenWidth, 80);
            g.setColor(0x000000);
            // subState picks the highlighted row: 0 highlights sound, and any other value
            // highlights vibration.
            if (subState == 0) {
                drawOutlinedText(g, "声音", GameConfig.screenWidth / 4, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
                drawOutlinedText(g, "振动", GameConfig.screenWidth / 4, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);

                if (soundOn) {
                    drawOutlinedText(g, "开", 70, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
                } else {
                    drawOutlinedText(g, "关", 70, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
                }
                if (vibrateOn) {
                    drawOutlinedText(g, "开", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
                } else {
                    drawOutlinedText(g, "关", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);

                }

            } else {
                drawOutlinedText(g, "声音", GameConfig.screenWidth / 4, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
                drawOutlinedText(g, "振动", GameConfig.screenWidth / 4, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

                if (soundOn) {
                    drawOutlinedText(g, "开", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
                } else {
                    drawOutlinedText(g, "关", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 10, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
                }
                if (vibrateOn) {
                    drawOutlinedText(g, "开", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
                } else {
                    drawOutlinedText(g, "关", GameConfig.screenWidth / 4 + 30, GameConfig.screenHeight / 5 + 30, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

                }

            }
        }

        //游戏规则
        if (showHelp) {
            g.setColor(0xffffff);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            g.setColor(0x000000);
            // Same scrolling text view as paintHelp, painted over a white screen.
            int y = GameConfig.screenHeight - 10;

            if (helpText != null) {
                _y = drawWrappedText(g, helpText, 4, 25 + textScroll, 21, y, 17);

                // drawWrappedText returns the y below the last line. Reaching the bottom limit
                // means some lines are still hidden, so scrolling down is allowed.
                if (_y >= y) {
                    textCanScrollDown = true;
                } else {
                    textCanScrollDown = false;
                }
            }

            if (textScroll < 0) {
                textCanScrollUp = true;
            } else {
                textCanScrollUp = false;
            }

            if (textCanScrollUp) {
                g.setColor(0xff0000);
                drawArrowMarker(g, (GameConfig.screenWidth >> 1), 2, 0, 0xffffff, 0xff00ff);
            }

            if (textCanScrollDown) {
                g.setColor(0xff0000);
                drawArrowMarker(g, (GameConfig.screenWidth >> 1), GameConfig.screenHeight - 10, 1, 0xffffff, 0xff00ff);
            }

        }
    }

    // 玩家A行走动画

    public static final void paintPlayerAWalk(Graphics g) {

        // Twelve-frame walk cycle in four poses of three frames each: first, second, third, then
        // second again. The clip is a 25 x 49 cell at the fighter, and the sheet is drawn 49 px
        // higher, so sheet row 49 shows; the extra offset selects columns 70, 95 and 126.
        g.setClip(playerAX, playerA.posY, 25, 49);

        switch (animFrameA) {
            case 0:
            case 1:
            case 2:
                g.drawImage(playerSprites, playerAX - 70, playerA.posY - 49, 0);
                break;
            case 3:
            case 4:
            case 5:
                g.drawImage(playerSprites, playerAX - 25 - 70, playerA.posY - 49, 0);
                break;
            case 6:
            case 7:
            case 8:
                g.drawImage(playerSprites, playerAX - 56 - 70, playerA.posY - 49, 0);
                break;
            case 9:
            case 10:
            case 11:
                g.drawImage(playerSprites, playerAX - 25 - 70, playerA.posY - 49, 0);
                break;
        }
    }

    // 玩家A站立

    public static final void paintPlayerAStand(Graphics g) {

        // Standing pose taken from the sheet at x 188 and mirrored with transform 2, facing right.
        g.drawRegion(playerSprites, 188, 0, 22, 49, 2, playerAX, playerA.posY, 0);

    }

    // 玩家B行走动画

    public static final void paintPlayerBWalk(Graphics g) {

        // The opponent's walk cycle uses mirrored regions of the same sheet in the same
        // twelve-frame rhythm, with frames 3 to 5 and 9 to 11 sharing one pose.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        switch (animFrameB) {
            case 0:
            case 1:
            case 2:
                g.drawRegion(playerSprites, 70, 99, 25, 48, 2, playerBX, playerA.posY, 0);
                break;
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
                g.drawRegion(playerSprites, 94, 98, 24, 48, 2, playerBX, playerA.posY, 0);
                break;

            case 6:
            case 7:
            case 8:
                g.drawRegion(playerSprites, 118, 98, 23, 48, 2, playerBX, playerA.posY, 0);
                break;
        }

    }

    // 玩家B站立

    public static final void paintPlayerBStand(Graphics g) {

        // The opponent's standing pose, mirrored from x 167 of the sheet.
        g.setClip(playerBX, playerA.posY, 22, 48);

        g.drawRegion(playerSprites, 167, 0, 22, 49, 2, playerBX, playerA.posY, 0);


    }

    // 双方角力

    public static final void paintPushEffect(Graphics g) {//推出的飞行效果

        //玩家A方推出效果
        if (playerBAnim == grappleAnim) {
            // Runs only while B is in the grapple pose. Frames 0 to 3 of the nine-frame grapple
            // cycle show the push in pushDirection: 1 uses pushSprites, -1 mirrors pushSprites2,
            // and 0 shows the neutral hold from playerSprites.
            if (animFrameA < 4) {
                if (pushDirection == 1) {
                    g.setClip(playerAX, playerA.posY, 46, 47);
                    g.drawImage(pushSprites, playerAX, playerA.posY, 0);

                    // effectPhase is 1 right after a push is resolved. The first test moves it to
                    // 2, and the second test sees that value during the same paint, so one paint
                    // draws both dust pictures and leaves effectPhase at 0.
                    if (effectPhase == 1) {
                        effectPhase = 2;
                        g.setClip(playerAX - 2, playerA.posY + 38, 28, 9);

                        g.drawImage(effectImage, playerAX - 2, playerA.posY + 38, 0);
                    }
                    if (effectPhase == 2) {
                        effectPhase = 0;
                        g.setClip(playerAX - 2, playerA.posY + 35, 28, 12);

                        // The second dust clip is 12 px tall, and the image is drawn 16 px higher,
                        // showing a lower band of effectImage.
                        g.drawImage(effectImage, playerAX - 2, playerA.posY + 35 - 16, 0);
                    }
                }
                if (pushDirection == -1) {
                    g.setClip(playerAX, playerA.posY, 46, 47);
                    g.drawRegion(pushSprites2, 0, 0, 46, 47, 2, playerAX, playerA.posY, 0);

                    if (effectPhase == 1) {
                        effectPhase = 2;
                        g.setClip(playerAX + 20, playerA.posY + 38, 28, 9);
                        g.drawImage(effectImage, playerAX + 20, playerA.posY + 38, 0);


                    }
                    if (effectPhase == 2) {
                        effectPhase = 0;
                        g.setClip(playerAX + 20, playerA.posY + 35, 28, 12);
                        g.drawImage(effectImage, playerAX + 20, playerA.posY + 19, 0);

                    }

                }
                if (pushDirection == 0) {
                    g.setClip(playerAX, playerA.posY, 39, 47);
                    g.drawImage(playerSprites, playerAX - 1 - 42, playerA.posY, 0);
                    return;
                }
            } else {
                // Frames 4 to 8 show the hold pose. Once hitTimer2 drops below 30, which happens
                // 51 updates into an exchange, pushDirection returns to 0, so frames 0 to 3 also
                // show the hold until the next push.
                if (hitTimer2 < 30) {
                    pushDirection = 0;
                }
                g.setClip(playerAX + 2, playerA.posY, 39, 47);
                g.drawImage(playerSprites, playerAX - 1 - 42 + 2, playerA.posY, 0);
            }
        }

    }


    /**
     * Blacks out the scene. The ten fills grow by 20 px each, and the widest one covers x 0 to 179
     * at full height. paintFight calls this for the flash and then draws the status bar over it.
     */
    public static final void clearScreen(Graphics g) {

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0);
        int i;
        for (i = 0; i < 10; i++) {
            g.fillRect(0, 0, 20 * i, GameConfig.screenHeight);
        }

    }

    /**
     * Standard reflected CRC-32 with polynomial 0xEDB88320 and start value 0xFFFFFFFF over size
     * bytes from start. It returns the register without the final inversion, so callers apply ~
     * themselves. A size of 0 returns 0xFFFFFFFF.
     */
    public static final int crc32(final byte[] bytes, int start, int size) {

        if (crcTable == null) {
            final int CRC32_POLYNOMIAL = 0xEDB88320;
            crcTable = new int[256];
            int i, j, crc;
            // Each table entry is its index shifted right eight times, with the polynomial xored
            // in whenever a 1 bit falls out. Index 1 passes through 0xEDB88320, 0x76DC4190,
            // 0x3B6E20C8, 0x1DB71064, 0x0EDB8832, 0x076DC419 and 0xEE0E612C, ending at 0x77073096.
            for (i = 0; i < 256; i++) {
                crc = i;
                for (j = 8; j > 0; j--) {
                    if ((crc & 1) == 1) {
                        crc = (crc >>> 1) ^ CRC32_POLYNOMIAL;
                    } else {
                        crc >>>= 1;
                    }
                }
                crcTable[i] = crc;
            }
        }

        int crc = 0xFFFFFFFF;

        while (size-- != 0) {
            // One table step per byte: the low byte of crc xored with the data byte picks the
            // entry that is xored into crc shifted right by 8. The mask with 0xFF also turns a
            // negative Java byte into a valid index.
            crc = (crc >>> 8) ^ crcTable[(crc ^ bytes[start++]) & 0xFF];
        }
        // Because the table is dropped here, every call builds it again.
        crcTable = null;
        return crc;
    }

    // 按双方角色的配色改写 PNG 调色板并重算 CRC
    public static final void loadCharacterSprites(int a, int b) {
        //---------------------------------------------------------
        DataInputStream is = new DataInputStream(app.getClass().getResourceAsStream("/action01.png"));
        // a and b are zero-based rows of GameConfig.byteTables, that is charId - 1 for player A
        // and player B. Each row holds 36 bytes, read three at a time as RGB palette entries. Each
        // sprite sheet is read from the jar, has its palette bytes overwritten, gets its chunk CRC
        // recomputed and is then decoded from the patched bytes, so one file serves every pairing
        // of fighters. The array must be at least as long as the resource, which readFully reads
        // to its end.
        byte[] data = new byte[9192];
        // A failed or short read is ignored, and the array is patched and decoded whatever it
        // holds.
        try {
            readFully(is, data);
        } catch (Exception e) {
        }
        // Player A's 36 colour bytes go to the offsets this sheet uses for its first set of
        // colours, and player B's 36 follow below at a second set. The offsets are specific to
        // each resource, so the action01 blocks cannot be reused for the other files.
        data[65] = GameConfig.byteTables[a][0];
        data[66] = GameConfig.byteTables[a][1];
        data[67] = GameConfig.byteTables[a][2];
        data[56] = GameConfig.byteTables[a][3];
        data[57] = GameConfig.byteTables[a][4];
        data[58] = GameConfig.byteTables[a][5];
        data[119] = GameConfig.byteTables[a][6];
        data[120] = GameConfig.byteTables[a][7];
        data[121] = GameConfig.byteTables[a][8];
        data[104] = GameConfig.byteTables[a][9];
        data[105] = GameConfig.byteTables[a][10];
        data[106] = GameConfig.byteTables[a][11];

        data[113] = GameConfig.byteTables[a][12];
        data[114] = GameConfig.byteTables[a][13];
        data[115] = GameConfig.byteTables[a][14];
        data[146] = GameConfig.byteTables[a][15];
        data[147] = GameConfig.byteTables[a][16];
        data[148] = GameConfig.byteTables[a][17];
        data[95] = GameConfig.byteTables[a][18];
        data[96] = GameConfig.byteTables[a][19];
        data[97] = GameConfig.byteTables[a][20];
        data[131] = GameConfig.byteTables[a][21];
        data[132] = GameConfig.byteTables[a][22];
        data[133] = GameConfig.byteTables[a][23];
        data[137] = GameConfig.byteTables[a][24];
        data[138] = GameConfig.byteTables[a][25];
        data[139] = GameConfig.byteTables[a][26];
        data[98] = GameConfig.byteTables[a][27];
        data[99] = GameConfig.byteTables[a][28];
        data[100] = GameConfig.byteTables[a][29];
        data[47] = GameConfig.byteTables[a][30];
        data[48] = GameConfig.byteTables[a][31];
        data[49] = GameConfig.byteTables[a][32];
        data[80] = GameConfig.byteTables[a][33];
        data[81] = GameConfig.byteTables[a][34];
        data[82] = GameConfig.byteTables[a][35];
//-------------------------------------------------------
        data[86] = GameConfig.byteTables[b][0];
        data[87] = GameConfig.byteTables[b][1];
        data[88] = GameConfig.byteTables[b][2];
        data[143] = GameConfig.byteTables[b][3];
        data[144] = GameConfig.byteTables[b][4];
        data[145] = GameConfig.byteTables[b][5];
        data[140] = GameConfig.byteTables[b][6];
        data[141] = GameConfig.byteTables[b][7];
        data[142] = GameConfig.byteTables[b][8];



        data[50] = GameConfig.byteTables[b][9];
        data[51] = GameConfig.byteTables[b][10];
        data[52] = GameConfig.byteTables[b][11];

        data[92] = GameConfig.byteTables[b][12];
        data[93] = GameConfig.byteTables[b][13];
        data[94] = GameConfig.byteTables[b][14];

        data[122] = GameConfig.byteTables[b][15];
        data[123] = GameConfig.byteTables[b][16];
        data[124] = GameConfig.byteTables[b][17];
        data[101] = GameConfig.byteTables[b][18];
        data[102] = GameConfig.byteTables[b][19];
        data[103] = GameConfig.byteTables[b][20];
        data[53] = GameConfig.byteTables[b][21];
        data[54] = GameConfig.byteTables[b][22];
        data[55] = GameConfig.byteTables[b][23];
        data[110] = GameConfig.byteTables[b][24];
        data[111] = GameConfig.byteTables[b][25];
        data[112] = GameConfig.byteTables[b][26];
        data[128] = GameConfig.byteTables[b][27];
        data[129] = GameConfig.byteTables[b][28];
        data[130] = GameConfig.byteTables[b][29];
        data[107] = GameConfig.byteTables[b][30];
        data[108] = GameConfig.byteTables[b][31];
        data[109] = GameConfig.byteTables[b][32];
        data[77] = GameConfig.byteTables[b][33];
        data[78] = GameConfig.byteTables[b][34];
        data[79] = GameConfig.byteTables[b][35];

        // The CRC covers bytes 37 to 151, since 37 + 115 = 152, and is written big-endian into
        // bytes 152 to 155 straight after them. That is the layout of a PNG chunk's CRC, so the
        // patched chunk still carries a matching value.
        int crcSum = ~crc32(data, 37, 115);

        // Shifting right by 24, 16, 8 and 0 and casting keeps one byte each, most significant
        // first.
        data[152] = (byte) (crcSum >> 24);
        data[153] = (byte) (crcSum >> 16);
        data[154] = (byte) (crcSum >> 8);
        data[155] = (byte) (crcSum);
        actionSprites = Image.createImage(data, 0, data.length);

        //------------------------------------
        is = new DataInputStream(app.getClass().getResourceAsStream("/action01.png"));
        // A second copy of the same sheet with the two fighters' colours swapped. Player
        // B's moves are drawn from it in paintPlayerBMove and paintPlayerBMiss.
        data = new byte[9192];
        try {
            readFully(is, data);
        } catch (Exception e) {
        }
        // Same offsets as the first sheet with the fighters exchanged: player B's colours take the
        // slots player A had, and player A's colours take B's.
        data[65] = GameConfig.byteTables[b][0];
        data[66] = GameConfig.byteTables[b][1];
        data[67] = GameConfig.byteTables[b][2];
        data[56] = GameConfig.byteTables[b][3];
        data[57] = GameConfig.byteTables[b][4];
        data[58] = GameConfig.byteTables[b][5];

        data[119] = GameConfig.byteTables[b][6];
        data[120] = GameConfig.byteTables[b][7];
        data[121] = GameConfig.byteTables[b][8];
        data[104] = GameConfig.byteTables[b][9];
        data[105] = GameConfig.byteTables[b][10];
        data[106] = GameConfig.byteTables[b][11];

        data[113] = GameConfig.byteTables[b][12];
        data[114] = GameConfig.byteTables[b][13];
        data[115] = GameConfig.byteTables[b][14];
        data[146] = GameConfig.byteTables[b][15];
        data[147] = GameConfig.byteTables[b][16];
        data[148] = GameConfig.byteTables[b][17];
        data[95] = GameConfig.byteTables[b][18];
        data[96] = GameConfig.byteTables[b][19];
        data[97] = GameConfig.byteTables[b][20];
        data[131] = GameConfig.byteTables[b][21];
        data[132] = GameConfig.byteTables[b][22];
        data[133] = GameConfig.byteTables[b][23];
        data[137] = GameConfig.byteTables[b][24];
        data[138] = GameConfig.byteTables[b][25];
        data[139] = GameConfig.byteTables[b][26];
        data[98] = GameConfig.byteTables[b][27];
        data[99] = GameConfig.byteTables[b][28];
        data[100] = GameConfig.byteTables[b][29];
        data[47] = GameConfig.byteTables[b][30];
        data[48] = GameConfig.byteTables[b][31];
        data[49] = GameConfig.byteTables[b][32];
        data[80] = GameConfig.byteTables[b][33];
        data[81] = GameConfig.byteTables[b][34];
        data[82] = GameConfig.byteTables[b][35];
        //-------------------------------------------------------
        data[86] = GameConfig.byteTables[a][0];
        data[87] = GameConfig.byteTables[a][1];
        data[88] = GameConfig.byteTables[a][2];
        data[143] = GameConfig.byteTables[a][3];
        data[144] = GameConfig.byteTables[a][4];
        data[145] = GameConfig.byteTables[a][5];
        data[140] = GameConfig.byteTables[a][6];
        data[141] = GameConfig.byteTables[a][7];
        data[142] = GameConfig.byteTables[a][8];



        data[50] = GameConfig.byteTables[a][9];
        data[51] = GameConfig.byteTables[a][10];
        data[52] = GameConfig.byteTables[a][11];

        data[92] = GameConfig.byteTables[a][12];
        data[93] = GameConfig.byteTables[a][13];
        data[94] = GameConfig.byteTables[a][14];

        data[122] = GameConfig.byteTables[a][15];
        data[123] = GameConfig.byteTables[a][16];
        data[124] = GameConfig.byteTables[a][17];
        data[101] = GameConfig.byteTables[a][18];
        data[102] = GameConfig.byteTables[a][19];
        data[103] = GameConfig.byteTables[a][20];
        data[53] = GameConfig.byteTables[a][21];
        data[54] = GameConfig.byteTables[a][22];
        data[55] = GameConfig.byteTables[a][23];
        data[110] = GameConfig.byteTables[a][24];
        data[111] = GameConfig.byteTables[a][25];
        data[112] = GameConfig.byteTables[a][26];
        data[128] = GameConfig.byteTables[a][27];
        data[129] = GameConfig.byteTables[a][28];
        data[130] = GameConfig.byteTables[a][29];
        data[107] = GameConfig.byteTables[a][30];
        data[108] = GameConfig.byteTables[a][31];
        data[109] = GameConfig.byteTables[a][32];
        data[77] = GameConfig.byteTables[a][33];
        data[78] = GameConfig.byteTables[a][34];
        data[79] = GameConfig.byteTables[a][35];
        crcSum = ~crc32(data, 37, 115);

        data[152] = (byte) (crcSum >> 24);
        data[153] = (byte) (crcSum >> 16);
        data[154] = (byte) (crcSum >> 8);
        data[155] = (byte) (crcSum);
        actionSprites2 = Image.createImage(data, 0, data.length);

        //---------------------------------------------------------

        is = new DataInputStream(app.getClass().getResourceAsStream("/action02.png"));
        // action02 has its own offsets, smaller buffer and shorter chunk. This copy becomes
        // playerSprites with A's colours in the first set.
        data = new byte[5923];
        try {
            readFully(is, data);
        } catch (Exception e) {
        }
//---------------------------------------------------
        data[62] = GameConfig.byteTables[a][0];
        data[63] = GameConfig.byteTables[a][1];
        data[64] = GameConfig.byteTables[a][2];
        data[53] = GameConfig.byteTables[a][3];
        data[54] = GameConfig.byteTables[a][4];
        data[55] = GameConfig.byteTables[a][5];
        data[113] = GameConfig.byteTables[a][6];
        data[114] = GameConfig.byteTables[a][7];
        data[115] = GameConfig.byteTables[a][8];
        data[83] = GameConfig.byteTables[a][9];
        data[84] = GameConfig.byteTables[a][10];
        data[85] = GameConfig.byteTables[a][11];
        data[107] = GameConfig.byteTables[a][12];
        data[108] = GameConfig.byteTables[a][13];
        data[109] = GameConfig.byteTables[a][14];

        data[134] = GameConfig.byteTables[a][15];
        data[135] = GameConfig.byteTables[a][16];
        data[136] = GameConfig.byteTables[a][17];
        data[125] = GameConfig.byteTables[a][18];
        data[126] = GameConfig.byteTables[a][19];
        data[127] = GameConfig.byteTables[a][20];
        data[71] = GameConfig.byteTables[a][21];
        data[72] = GameConfig.byteTables[a][22];
        data[73] = GameConfig.byteTables[a][23];
        data[68] = GameConfig.byteTables[a][24];
        data[69] = GameConfig.byteTables[a][25];
        data[70] = GameConfig.byteTables[a][26];
        data[92] = GameConfig.byteTables[a][27];
        data[93] = GameConfig.byteTables[a][28];
        data[94] = GameConfig.byteTables[a][29];
        data[47] = GameConfig.byteTables[a][30];
        data[48] = GameConfig.byteTables[a][31];
        data[49] = GameConfig.byteTables[a][32];
        data[86] = GameConfig.byteTables[a][33];
        data[87] = GameConfig.byteTables[a][34];
        data[88] = GameConfig.byteTables[a][35];
//--------------------------------------------------------------
        data[80] = GameConfig.byteTables[b][0];
        data[81] = GameConfig.byteTables[b][1];
        data[82] = GameConfig.byteTables[b][2];
        data[131] = GameConfig.byteTables[b][3];
        data[132] = GameConfig.byteTables[b][4];
        data[133] = GameConfig.byteTables[b][5];
        data[128] = GameConfig.byteTables[b][6];
        data[129] = GameConfig.byteTables[b][7];
        data[130] = GameConfig.byteTables[b][8];
        data[44] = GameConfig.byteTables[b][9];
        data[45] = GameConfig.byteTables[b][10];
        data[46] = GameConfig.byteTables[b][11];
        data[95] = GameConfig.byteTables[b][12];
        data[96] = GameConfig.byteTables[b][13];
        data[97] = GameConfig.byteTables[b][14];

        data[116] = GameConfig.byteTables[b][15];
        data[117] = GameConfig.byteTables[b][16];
        data[118] = GameConfig.byteTables[b][17];
        data[89] = GameConfig.byteTables[b][18];
        data[90] = GameConfig.byteTables[b][19];
        data[91] = GameConfig.byteTables[b][20];
        data[50] = GameConfig.byteTables[b][21];
        data[51] = GameConfig.byteTables[b][22];
        data[52] = GameConfig.byteTables[b][23];
        data[104] = GameConfig.byteTables[b][24];
        data[105] = GameConfig.byteTables[b][25];
        data[106] = GameConfig.byteTables[b][26];
        data[122] = GameConfig.byteTables[b][27];
        data[123] = GameConfig.byteTables[b][28];
        data[124] = GameConfig.byteTables[b][29];
        data[101] = GameConfig.byteTables[b][30];
        data[102] = GameConfig.byteTables[b][31];
        data[103] = GameConfig.byteTables[b][32];
        data[65] = GameConfig.byteTables[b][33];
        data[66] = GameConfig.byteTables[b][34];
        data[67] = GameConfig.byteTables[b][35];

        // The chunk here ends earlier: 37 + 103 = 140, so the CRC goes into bytes 140 to 143.
        crcSum = ~crc32(data, 37, 103);

        data[140] = (byte) (crcSum >> 24);
        data[141] = (byte) (crcSum >> 16);
        data[142] = (byte) (crcSum >> 8);
        data[143] = (byte) (crcSum);
        playerSprites = Image.createImage(data, 0, data.length);

        is = new DataInputStream(app.getClass().getResourceAsStream("/push.png"));
        // push.png uses the same colour offsets and chunk layout as action02, which is why both
        // blocks below repeat them.
        data = new byte[856];
        try {
            readFully(is, data);
        } catch (Exception e) {
        }
//---------------------------------------------------
        data[62] = GameConfig.byteTables[a][0];
        data[63] = GameConfig.byteTables[a][1];
        data[64] = GameConfig.byteTables[a][2];
        data[53] = GameConfig.byteTables[a][3];
        data[54] = GameConfig.byteTables[a][4];
        data[55] = GameConfig.byteTables[a][5];
        data[113] = GameConfig.byteTables[a][6];
        data[114] = GameConfig.byteTables[a][7];
        data[115] = GameConfig.byteTables[a][8];
        data[83] = GameConfig.byteTables[a][9];
        data[84] = GameConfig.byteTables[a][10];
        data[85] = GameConfig.byteTables[a][11];
        data[107] = GameConfig.byteTables[a][12];
        data[108] = GameConfig.byteTables[a][13];
        data[109] = GameConfig.byteTables[a][14];

        data[134] = GameConfig.byteTables[a][15];
        data[135] = GameConfig.byteTables[a][16];
        data[136] = GameConfig.byteTables[a][17];
        data[125] = GameConfig.byteTables[a][18];
        data[126] = GameConfig.byteTables[a][19];
        data[127] = GameConfig.byteTables[a][20];
        data[71] = GameConfig.byteTables[a][21];
        data[72] = GameConfig.byteTables[a][22];
        data[73] = GameConfig.byteTables[a][23];
        data[68] = GameConfig.byteTables[a][24];
        data[69] = GameConfig.byteTables[a][25];
        data[70] = GameConfig.byteTables[a][26];
        data[92] = GameConfig.byteTables[a][27];
        data[93] = GameConfig.byteTables[a][28];
        data[94] = GameConfig.byteTables[a][29];
        data[47] = GameConfig.byteTables[a][30];
        data[48] = GameConfig.byteTables[a][31];
        data[49] = GameConfig.byteTables[a][32];
        data[86] = GameConfig.byteTables[a][33];
        data[87] = GameConfig.byteTables[a][34];
        data[88] = GameConfig.byteTables[a][35];
//--------------------------------------------------------------
        data[80] = GameConfig.byteTables[b][0];
        data[81] = GameConfig.byteTables[b][1];
        data[82] = GameConfig.byteTables[b][2];
        data[131] = GameConfig.byteTables[b][3];
        data[132] = GameConfig.byteTables[b][4];
        data[133] = GameConfig.byteTables[b][5];
        data[128] = GameConfig.byteTables[b][6];
        data[129] = GameConfig.byteTables[b][7];
        data[130] = GameConfig.byteTables[b][8];
        data[44] = GameConfig.byteTables[b][9];
        data[45] = GameConfig.byteTables[b][10];
        data[46] = GameConfig.byteTables[b][11];
        data[95] = GameConfig.byteTables[b][12];
        data[96] = GameConfig.byteTables[b][13];
        data[97] = GameConfig.byteTables[b][14];

        data[116] = GameConfig.byteTables[b][15];
        data[117] = GameConfig.byteTables[b][16];
        data[118] = GameConfig.byteTables[b][17];
        data[89] = GameConfig.byteTables[b][18];
        data[90] = GameConfig.byteTables[b][19];
        data[91] = GameConfig.byteTables[b][20];
        data[50] = GameConfig.byteTables[b][21];
        data[51] = GameConfig.byteTables[b][22];
        data[52] = GameConfig.byteTables[b][23];
        data[104] = GameConfig.byteTables[b][24];
        data[105] = GameConfig.byteTables[b][25];
        data[106] = GameConfig.byteTables[b][26];
        data[122] = GameConfig.byteTables[b][27];
        data[123] = GameConfig.byteTables[b][28];
        data[124] = GameConfig.byteTables[b][29];
        data[101] = GameConfig.byteTables[b][30];
        data[102] = GameConfig.byteTables[b][31];
        data[103] = GameConfig.byteTables[b][32];
        data[65] = GameConfig.byteTables[b][33];
        data[66] = GameConfig.byteTables[b][34];
        data[67] = GameConfig.byteTables[b][35];

        crcSum = ~crc32(data, 37, 103);

        data[140] = (byte) (crcSum >> 24);
        data[141] = (byte) (crcSum >> 16);
        data[142] = (byte) (crcSum >> 8);
        data[143] = (byte) (crcSum);
        pushSprites = Image.createImage(data, 0, data.length);

        is = new DataInputStream(app.getClass().getResourceAsStream("/push.png"));
        data = new byte[856];
        try {
            readFully(is, data);
        } catch (Exception e) {
        }
//--------------------------------------
        data[62] = GameConfig.byteTables[b][0];
        data[63] = GameConfig.byteTables[b][1];
        data[64] = GameConfig.byteTables[b][2];
        data[53] = GameConfig.byteTables[b][3];
        data[54] = GameConfig.byteTables[b][4];
        data[55] = GameConfig.byteTables[b][5];
        data[113] = GameConfig.byteTables[b][6];
        data[114] = GameConfig.byteTables[b][7];
        data[115] = GameConfig.byteTables[b][8];
        data[83] = GameConfig.byteTables[b][9];
        data[84] = GameConfig.byteTables[b][10];
        data[85] = GameConfig.byteTables[b][11];
        data[107] = GameConfig.byteTables[b][12];
        data[108] = GameConfig.byteTables[b][13];
        data[109] = GameConfig.byteTables[b][14];

        data[134] = GameConfig.byteTables[b][15];
        data[135] = GameConfig.byteTables[b][16];
        data[136] = GameConfig.byteTables[b][17];
        data[125] = GameConfig.byteTables[b][18];
        data[126] = GameConfig.byteTables[b][19];
        data[127] = GameConfig.byteTables[b][20];
        data[71] = GameConfig.byteTables[b][21];
        data[72] = GameConfig.byteTables[b][22];
        data[73] = GameConfig.byteTables[b][23];
        data[68] = GameConfig.byteTables[b][24];
        data[69] = GameConfig.byteTables[b][25];
        data[70] = GameConfig.byteTables[b][26];
        data[92] = GameConfig.byteTables[b][27];
        data[93] = GameConfig.byteTables[b][28];
        data[94] = GameConfig.byteTables[b][29];
        data[47] = GameConfig.byteTables[b][30];
        data[48] = GameConfig.byteTables[b][31];
        data[49] = GameConfig.byteTables[b][32];
        data[86] = GameConfig.byteTables[b][33];
        data[87] = GameConfig.byteTables[b][34];
        data[88] = GameConfig.byteTables[b][35];


//-------------------------------------------------------
        data[80] = GameConfig.byteTables[a][0];
        data[81] = GameConfig.byteTables[a][1];
        data[82] = GameConfig.byteTables[a][2];
        data[131] = GameConfig.byteTables[a][3];
        data[132] = GameConfig.byteTables[a][4];
        data[133] = GameConfig.byteTables[a][5];
        data[128] = GameConfig.byteTables[a][6];
        data[129] = GameConfig.byteTables[a][7];
        data[130] = GameConfig.byteTables[a][8];
        data[44] = GameConfig.byteTables[a][9];
        data[45] = GameConfig.byteTables[a][10];
        data[46] = GameConfig.byteTables[a][11];
        data[95] = GameConfig.byteTables[a][12];
        data[96] = GameConfig.byteTables[a][13];
        data[97] = GameConfig.byteTables[a][14];

        data[116] = GameConfig.byteTables[a][15];
        data[117] = GameConfig.byteTables[a][16];
        data[118] = GameConfig.byteTables[a][17];
        data[89] = GameConfig.byteTables[a][18];
        data[90] = GameConfig.byteTables[a][19];
        data[91] = GameConfig.byteTables[a][20];
        data[50] = GameConfig.byteTables[a][21];
        data[51] = GameConfig.byteTables[a][22];
        data[52] = GameConfig.byteTables[a][23];
        data[104] = GameConfig.byteTables[a][24];
        data[105] = GameConfig.byteTables[a][25];
        data[106] = GameConfig.byteTables[a][26];
        data[122] = GameConfig.byteTables[a][27];
        data[123] = GameConfig.byteTables[a][28];
        data[124] = GameConfig.byteTables[a][29];
        data[101] = GameConfig.byteTables[a][30];
        data[102] = GameConfig.byteTables[a][31];
        data[103] = GameConfig.byteTables[a][32];
        data[65] = GameConfig.byteTables[a][33];
        data[66] = GameConfig.byteTables[a][34];
        data[67] = GameConfig.byteTables[a][35];

        crcSum = ~crc32(data, 37, 103);

        data[140] = (byte) (crcSum >> 24);
        data[141] = (byte) (crcSum >> 16);
        data[142] = (byte) (crcSum >> 8);
        data[143] = (byte) (crcSum);
        pushSprites2 = Image.createImage(data, 0, data.length);
    }

    /**
     * First of four full-throw animations for player A, drawn only while A stands left of B.
     * Frames 0 to 2, 3 to 5, 6 to 8 and 9 onward pick four poses from the sheet row 87 px down,
     * each with a clip wide enough for that pose.
     */
    public static final void paintPlayerAThrowA(Graphics g) {

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(yibenImage, (GameConfig.screenWidth - shibaiImage.getWidth()) / 2, 40, 0);

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        if (playerA.posX < playerB.posX) {
            if (animFrameA < 3) {
                g.setClip(playerAX, playerA.posY, 38, 52);


                g.drawImage(actionSprites, playerAX, playerA.posY - 87, 0);
            }
            if (animFrameA >= 3 && animFrameA < 6) {
                g.setClip(playerAX, playerA.posY, 41, 52);

                g.drawImage(actionSprites, playerAX - 39, playerA.posY - 87, 0);
            }
            if (animFrameA >= 6 && animFrameA < 9) {
                g.setClip(playerAX, playerA.posY, 50, 52);

                g.drawImage(actionSprites, playerAX - 80, playerA.posY - 87, 0);
            }
            if (animFrameA >= 9) {
                g.setClip(playerAX, playerA.posY, 69, 52);

                g.drawImage(actionSprites, playerAX - 130, playerA.posY - 87, 0);
            }
            // Frame 28 marks the throw as complete. yibenFlag ends the round at the next win
            // check, and clearing opponentMoved lets the opponent act again.
            if (animFrameA == 28) {
                opponentMoved = false;
                playerA.yibenFlag = true;
            }
            System.out.println("Pa.yiben = " + playerA.yibenFlag);

        }
    }

// 玩家A方投技动作
    public static final void paintPlayerAThrowB(Graphics g) {

        // Second throw variant, from the sheet row 187 px down in four poses. Unlike the first, it
        // is drawn whichever side A is on.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        g.drawImage(yibenImage, (GameConfig.screenWidth - shibaiImage.getWidth()) / 2, 40, 0);

        if (animFrameA < 3) {
            g.setClip(playerAX, playerA.posY, 35, 52);


            g.drawImage(actionSprites, playerAX, playerA.posY - 187, 0);
        }
        if (animFrameA >= 3 && animFrameA < 6) {
            g.setClip(playerAX, playerA.posY, 41, 52);

            g.drawImage(actionSprites, playerAX - 39 + 3, playerA.posY - 187, 0);
        }
        if (animFrameA >= 6 && animFrameA < 9) {
            g.setClip(playerAX, playerA.posY, 40, 52);

            g.drawImage(actionSprites, playerAX - 80 + 2, playerA.posY - 187, 0);
        }
        if (animFrameA >= 9) {
            g.setClip(playerAX, playerA.posY, 68, 52);

            g.drawImage(actionSprites, playerAX - 130 + 11, playerA.posY - 187, 0);
        }

        // At frame 28 it sets the same completion flags as the first variant.
        if (animFrameA == 28) {
            opponentMoved = false;
            playerA.yibenFlag = true;
        }

    }

    /**
     * Pose sequence for a scoring hit short of a full throw, using the same row and poses as the
     * second throw. From frame 9 it adds the grade label, centred as an 89-px-wide image 40 px
     * from the top.
     */
    public static final void paintPlayerAScore(Graphics g) {//画出动作并显示得分提示

        if (animFrameA < 3) {
            g.setClip(playerAX, playerA.posY, 35, 52);


            g.drawImage(actionSprites, playerAX, playerA.posY - 187, 0);
        }
        if (animFrameA >= 3 && animFrameA < 6) {
            g.setClip(playerAX, playerA.posY, 41, 52);

            g.drawImage(actionSprites, playerAX - 39 + 3, playerA.posY - 187, 0);
        }
        if (animFrameA >= 6 && animFrameA < 9) {
            g.setClip(playerAX, playerA.posY, 40, 52);

            g.drawImage(actionSprites, playerAX - 80 + 2, playerA.posY - 187, 0);
        }
        if (animFrameA >= 9) {
            g.setClip(playerAX, playerA.posY, 68, 52);

            g.drawImage(actionSprites, playerAX - 130 + 11, playerA.posY - 187, 0);
        }

        if (animFrameA >= 9) {

            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            if (showYouxiao) {
                g.drawImage(youxiaoImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
            if (showYouji) {
                g.drawImage(youjiImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
            if (showXiaoguo) {
                g.drawImage(xiaoguoImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
        }

    }

    // 玩家B方出招动作
    public static final void paintPlayerBMove(Graphics g) {

        // Draws player B's move at player A's position from the colour-swapped sheet, mirrored, in
        // five poses over frames 0 to 2, 3 to 5, 6 to 8, 9 to 11 and 12 onward. The same method
        // serves every move code of B.
        if (animFrameA < 3) {

            g.drawRegion(actionSprites2, 0, 0, 37, 44, 2, playerAX, playerA.posY, 0);
        }
        if (animFrameA >= 3 && animFrameA < 6) {
            g.drawRegion(actionSprites2, 37, 0, 38, 44, 2, playerAX, playerA.posY, 0);

        }
        if (animFrameA >= 6 && animFrameA < 9) {
            g.drawRegion(actionSprites2, 77, 0, 41, 44, 2, playerAX, playerA.posY, 0);

        }
        if (animFrameA >= 9 && animFrameA < 12) {
            g.drawRegion(actionSprites2, 118, 0, 42, 44, 2, playerAX, playerA.posY, 0);

        }
        if (animFrameA >= 12) {
            g.drawRegion(actionSprites2, 160, 0, 52, 44, 2, playerAX, playerA.posY, 0);
        }

        // From frame 12 the label for the grade chosen by B's move is shown.
        if (animFrameA >= 12) {

            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            if (showYouxiao) {
                g.drawImage(youxiaoImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
            if (showYouji) {
                g.drawImage(youjiImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
            if (showXiaoguo) {
                g.drawImage(xiaoguoImage, (GameConfig.screenWidth - 89) / 2, 40, 0);
            }
        }
        if (animFrameA == 28) {
            opponentMoved = false;
        }
    }

    // 玩家A方投技动作
    public static final void paintPlayerAThrowC(Graphics g) {

        // Third throw variant, from the sheet row 139 px down. It completes at frame 26 and sets
        // only yibenFlag, leaving opponentMoved as it is.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        g.drawImage(yibenImage, (GameConfig.screenWidth - shibaiImage.getWidth()) / 2, 40, 0);

        if (animFrameA < 3) {
            g.setClip(playerAX, playerA.posY, 37, 48);


            g.drawImage(actionSprites, playerAX - 1, playerA.posY - 139, 0);
        }
        if (animFrameA >= 3 && animFrameA < 6) {
            g.setClip(playerAX, playerA.posY, 35, 48);

            g.drawImage(actionSprites, playerAX - 39, playerA.posY - 139, 0);
        }
        if (animFrameA >= 6 && animFrameA < 9) {
            g.setClip(playerAX, playerA.posY, 51, 48);

            g.drawImage(actionSprites, playerAX - 75, playerA.posY - 139, 0);
        }
        if (animFrameA >= 9) {
            g.setClip(playerAX, playerA.posY, 70, 48);

            g.drawImage(actionSprites, playerAX - 128, playerA.posY - 139, 0);
        }

        if (animFrameA == 26) {

            playerA.yibenFlag = true;
        }

    }

    // 玩家A方投技动作
    public static final void paintPlayerAThrowD(Graphics g) {

        // Fourth throw variant, from the top sheet row and 43 px tall. It also completes at frame
        // 26.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        g.drawImage(yibenImage, (GameConfig.screenWidth - shibaiImage.getWidth()) / 2, 40, 0);

        if (animFrameA < 3) {
            g.setClip(playerAX, playerA.posY, 30, 43);


            g.drawImage(actionSprites, playerAX, playerA.posY - 43, 0);
        }
        if (animFrameA >= 3 && animFrameA < 6) {
            g.setClip(playerAX, playerA.posY, 39, 43);

            g.drawImage(actionSprites, playerAX - 32, playerA.posY - 43, 0);
        }
        if (animFrameA >= 6 && animFrameA < 9) {
            g.setClip(playerAX, playerA.posY, 50, 43);

            g.drawImage(actionSprites, playerAX - 73, playerA.posY - 43, 0);
        }
        if (animFrameA >= 9) {
            g.setClip(playerAX, playerA.posY, 72, 43);

            g.drawImage(actionSprites, playerAX - 126, playerA.posY - 43, 0);
        }

        if (animFrameA == 26) {

            playerA.yibenFlag = true;
        }

    }

    // 玩家A方失手
    public static final void paintPlayerAMiss(Graphics g) {

        // Miss pose for frames 0 to 11. After that, this paint returns A to the grapple pose and
        // restarts the frame counter. Because playerAnim then drops below throwAnimA, updateFight
        // also leaves its hit countdown without calling resetRound.
        if (animFrameA < 12) {
            g.setClip(playerAX, playerA.posY, 36, 44);
            g.drawImage(actionSprites, playerAX - 1, playerA.posY, 0);
        }


        if (animFrameA >= 12) {
            playerAnim = grappleAnim;
            animFrameA = 0;

        }

    }

    // 玩家B方失手
    public static final void paintPlayerBMiss(Graphics g) {

        // B's miss ends the same way. It also frees the opponent for a new move and resets both
        // skills to 5 for the next exchange.
        if (animFrameA < 12) {
            g.setClip(playerAX, playerA.posY, 36, 44);
            g.drawRegion(actionSprites2, 1, 0, 36, 44, 2, playerAX, playerA.posY, 0);
        }


        if (animFrameA >= 12) {
            opponentMoved = false;
            playerBAnim = grappleAnim;
            animFrameA = 0;
            playerA.skill = 5;
            playerB.skill = 5;
        }

    }

    // 胜利/失败 界面
    public static final boolean paintEffectFrame(Graphics g) {

        // Plays the round-result effect for 80 paints and then returns true. Each call before that
        // draws one frame and advances effectTimer, so the effect's length depends on how often
        // the platform paints, not on the update rate.
        if (effectTimer < 80) {

            // The first frame drops the throw splash images, which the result screen does not
            // need.
            if (effectTimer == 0) {
                releaseYibenImages();
            }

            // A lost round cycles three poses every 15 paints, five paints each. For example,
            // effectTimer 37 gives 37 % 15 = 7, the second pose. Both fighters come from
            // playerSprites at fixed offsets on either side of the screen.
            if (roundResult == -1) {
                switch (effectTimer % 15) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:

                        g.setClip(30, 100, 23, 49);
                        g.drawImage(playerSprites, 30, 51, 0);

                        g.setClip(GameConfig.screenWidth - 60, 100, 26, 49);
                        g.drawImage(playerSprites, GameConfig.screenWidth - 60 - 141, 2, 0);
                        break;

                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:

                        g.setClip(30, 100, 23, 49);
                        g.drawImage(playerSprites, 30 - 23, 51, 0);

                        g.setClip(GameConfig.screenWidth - 60 - 3, 100, 28, 49);
                        g.drawImage(playerSprites, GameConfig.screenWidth - 60 - 167 - 3, 2, 0);
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:

                        g.setClip(30, 100, 23, 49);
                        g.drawImage(playerSprites, -17, 51, 0);

                        g.setClip(GameConfig.screenWidth - 60 + 4, 100, 22, 49);
                        g.drawImage(playerSprites, GameConfig.screenWidth - 60 - 196 + 4, 2, 0);
                        break;
                }
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                g.drawImage(shibaiImage, (GameConfig.screenWidth - shibaiImage.getWidth()) / 2, 40, 0);

            } else {

                // A won round uses the same 15-paint rhythm with other poses, and the opponent is
                // mirrored.
                switch (effectTimer % 15) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:

                        g.setClip(30, 100, 26, 49);
                        g.drawImage(playerSprites, -52, 100, 0);

                        g.setClip(GameConfig.screenWidth - 60, 100, 23, 46);
                        g.drawRegion(playerSprites, 0, 98, 23, 47, 2, GameConfig.screenWidth - 60, 100, 0);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:

                        g.setClip(27, 100, 29, 49);
                        g.drawImage(playerSprites, -83, 100, 0);

                        g.setClip(GameConfig.screenWidth - 60, 100, 23, 49);
                        g.drawRegion(playerSprites, 23, 99, 23, 47, 2, GameConfig.screenWidth - 60, 100, 0);
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:

                        g.setClip(34, 100, 22, 49);
                        g.drawImage(playerSprites, -111, 100, 0);


                        g.setClip(GameConfig.screenWidth - 60, 100, 23, 49);
                        g.drawRegion(playerSprites, 47, 100, 23, 47, 2, GameConfig.screenWidth - 60, 100, 0);
                        break;
                }

                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                g.drawImage(shengliImage, (GameConfig.screenWidth - shengliImage.getWidth()) / 2, 40, 0);

            }
            System.out.println("effectTimer = " + effectTimer);
            effectTimer++;
            // Reaching 80 ends the effect; the next updateFight counts the round and clears
            // roundResult.
            if (effectTimer >= 80) {
                System.out.println("------------------------");
            }
            return false;
        } else {
            return true;
        }
    }
    
    
    /**
     * Loads the full-screen splash for player A's fighter, where id 2 loads /super2.png, and the
     * throw label. A failure is only logged.
     */
    public static final void loadYibenImages() {
        System.out.println("-----------------------initYiben--------------------");
        try {
            String image = "/super" + playerA.charId + ".png";
            superImage = Image.createImage(image);
            yibenImage = Image.createImage("/yiben.png");

        } catch (Exception ex) {
            System.out.println("creatImage Exception");
        }
    }

// 绘制一本图片
    public static final void paintYiben(Graphics g) {

        // Covers the whole screen with the splash.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        g.drawImage(superImage, 0, 0, 0);
    }

// 释放一本图片
    public static final void releaseYibenImages() {

        // Frees both splash images. paintEffectFrame calls this on its first frame.
        superImage = null;
        yibenImage = null;


    }

//------------------------------------------------------------------------
    public static final void paintFight(Graphics g) {
        // Paints one fight frame. When not paused it places the camera, draws the backdrop, then
        // the splash or the fighters, the flash, and the status bar. It then starts or advances
        // the result effect, and draws the pause overlay last.
        if (!paused) {
            // The camera follows the midpoint of the fighters, clamped to 60..120. Each screen x
            // is the world x minus that centre plus half the screen width; with fighters at 40 and
            // 100, for example, centerX is 70.
            centerX = (playerA.posX + playerB.posX) / 2;

            if (centerX > 120) {
                centerX = 120;
            }
            if (centerX < 60) {
                centerX = 60;
            }
            playerAX = -(centerX - (GameConfig.screenWidth / 2)) + playerA.posX;
            playerBX = -(centerX - (GameConfig.screenWidth / 2)) + playerB.posX;


            /// 画背景
            g.setColor(0xffffff);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

            // The backdrop scrolls with the camera: centerX 70 places it at 88 - 70 - 32 = -14.
            mapX = 88 - centerX - 32;

            if (fightBackdrop == null) {
                System.out.println("Img null!");
            } else {
                g.drawImage(fightBackdrop, mapX, 0, 0);
            }

            if (yibenTimer > 0) {

                // Update sets yibenTimer to 20 after its own decrement. The splash images are
                // loaded by the paint that still sees 20, or by the first paint after it when the
                // next update has already counted down before any paint ran.
                if (yibenTimer == 20 || superImage == null) {
                    loadYibenImages();
                }
                System.out.println("ShowYiben = " + yibenTimer);

                paintYiben(g);
            }

            // Fighters are drawn only in a running round with no splash on screen. B has no case
            // for the grapple pose, so during a grapple only paintPushEffect draws.
            if (roundResult == 0 && yibenTimer == 0) {

                /// 画玩家A
                switch (playerAnim) {
                    case 0:
                        paintPlayerAWalk(g);
                        break;
                    case 1:
                        paintPlayerAStand(g);
                        break;
                    case 2:
                        paintPushEffect(g);
                        break;
                    case 3:
                        paintPlayerAThrowA(g);
                        break;
                    case 4:
                        paintPlayerAThrowB(g);
                        break;
                    case 6:
                        paintPlayerAScore(g);
                        break;
                    case 8:
                        paintPlayerAThrowC(g);
                        break;
                    case 10:
                        paintPlayerAThrowD(g);
                        break;
                    case 11:
                        paintPlayerAMiss(g);
                        break;
                }

                /// 画玩家B
                switch (playerBAnim) {
                    case 0:
                        paintPlayerBWalk(g);
                        break;
                    case 1:
                        paintPlayerBStand(g);
                        break;
                    case 3:
                        paintPlayerBMove(g);
                        break;
                    case 4:
                        paintPlayerBMove(g);
                        break;
                    case 6:
                        paintPlayerBMove(g);
                        break;
                    case 8:
                        paintPlayerBMove(g);
                        break;
                    case 10:
                        paintPlayerBMove(g);
                        break;
                    case 11:
                        paintPlayerBMiss(g);
                        break;
                }

            }

            // shakeTimer is counted per paint and zeroed by updateFight when it requests the
            // flash, so the flash covers paints 1 to 19.
            if (showShake) {

                shakeTimer++;
                if (shakeTimer < 20) {
                    clearScreen(g);
                } else {
                    showShake = false;
                }

            }

            /// 画UI menu
            g.setColor(0x000000);
            g.setClip(0, 152, GameConfig.screenWidth, 56);
            g.drawImage(uiMenu, 0, 152, Graphics.LEFT | Graphics.TOP);
//画体力值
            g.setColor(0xFE1100);

            // Energy bars are one pixel per point. A's bar grows right from x 16; B's grows left
            // and ends at x 160, so at 33 energy it spans 128 to 160.
            g.fillRect(16, 194, playerA.energy, 3);

            g.fillRect(161 - playerB.energy, 194, playerB.energy, 3);

//画双方的头像
            g.setClip(19, 160, 25, 28);
            // Face icons use the same 25-px-per-fighter strip as the loading screen.
            g.drawImage(selectedImage, 19 - ((playerA.charId - 1) * 25), 160, 0);
            g.setClip(133, 160, 25, 28);
            g.drawImage(selectedImage, 133 - ((playerB.charId - 1) * 25), 160, 0);


            // The combo marker blinks: it is visible while roundTimer % 8 is 3 to 7, five updates
            // out of every eight.
            if (roundTimer % 8 > 2) {
                if (comboLevel > 0) {
                    g.setClip(78, 55, 21, 19);
                    g.drawImage(show5Image, 78, 55, 0);
                }
            }

// 画箭矢条
            if (playerAnim == grappleAnim && playerA.skill < 10) {
                int i;
                if (arrowIndex == 0) {
                    for (i = 0; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 1, 0);
                    }
                }
                if (arrowIndex == 1) {
                    g.setClip(32, 22, 21, 21);
                    g.drawImage(bigArrowImage, 32 - arrowDirections[0] * 21, 22, 0);

                    for (i = 1; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 1, 0);
                    }
                }
                if (arrowIndex == 2) {
                    for (i = 0; i < 2; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 22, 0);
                    }
                    for (i = 2; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 1, 0);
                    }
                }
                if (arrowIndex == 3) {
                    for (i = 0; i < 3; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 22, 0);
                    }
                    for (i = 3; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 1, 0);
                    }
                }
                if (arrowIndex == 4) {
                    for (i = 0; i < 4; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 22, 0);
                    }
                    for (i = 4; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 1, 0);
                    }
                }
                if (arrowIndex == 5) {
                    for (i = 0; i < 5; i++) {
                        g.setClip(32 + 25 * i, 22, 21, 21);
                        g.drawImage(bigArrowImage, 32 + 25 * i - arrowDirections[i] * 21, 22, 0);
                    }
                }
            }

// 画蓄力槽
            if (playerAnim == grappleAnim && playerBAnim < throwAnimA) {
                if (playerA.skill < 10) {
                    g.setClip(65, 46, 42, 12);
                    g.drawImage(nuImage, 65, 46, 0);
                    g.setColor(0x000000);
                    g.fillRect(68 + (playerA.skill) * 3, 49, 6 + (10 - playerA.skill) * 3, 5);
                } else {
                    if (roundTimer % 2 == 0) {
                        g.setClip(65, 46, 42, 12);
                        g.drawImage(nuImage, 65, 46, 0);
                    } else {
                        g.setClip(65, 46, 42, 12);
                        g.drawImage(nuImage, 65, 34, 0);
                    }
                }
            }

            // hitCountB and hitCountC are drawn as single digits from smallNumImage, five px per
            // digit.
            g.setClip(70, 183, 3, 5);
            g.drawImage(smallNumImage, 70, 183 - 5 * playerA.hitCountB, 0);
            g.setClip(70, 196, 3, 5);
            g.drawImage(smallNumImage, 70, 196 - 5 * playerA.hitCountC, 0);
            // A-grade dots: the first dot is filled in every case, but it shows only when
            // hitCountA of 1 or 2 moves the clip onto it. Otherwise the clip still frames the
            // digit cell drawn just above, which hides the dot.
            if (playerA.hitCountA == 1) {
                g.setClip(57, 167, 9, 9);
            }
            g.setColor(0xFF9900);
            g.fillRoundRect(58, 168, 7, 7, 7, 7);
            if (playerA.hitCountA == 2) {
                g.setClip(57, 167, 9, 9);
                g.fillRoundRect(58, 168, 7, 7, 7, 7);
                g.setClip(67, 167, 9, 9);
                g.fillRoundRect(68, 168, 7, 7, 7, 7);
            }


            g.setClip(104, 183, 3, 5);
            g.drawImage(smallNumImage, 104, 183 - 5 * playerB.hitCountB, 0);
            g.setClip(104, 196, 3, 5);
            g.drawImage(smallNumImage, 104, 196 - 5 * playerB.hitCountC, 0);
            // Same clip rule for player B's dots, drawn in the colour set for A's.
            if (playerB.hitCountA == 1) {
                g.setClip(101, 167, 9, 9);
            }
            g.fillRoundRect(102, 168, 7, 7, 7, 7);
            if (playerB.hitCountA == 2) {
                g.setClip(101, 167, 9, 9);
                g.fillRoundRect(102, 168, 7, 7, 7, 7);
                g.setClip(111, 167, 9, 9);
                g.fillRoundRect(112, 168, 7, 7, 7, 7);
            }

// 显示回合计时
            g.setClip(GameConfig.screenWidth / 2 - 6 - 4, 157, 6, 9);
            // Two fixed glyphs, rows 0 and 10 of the 9-px bigNumImage strip, sit to the left of
            // the round time.
            g.drawImage(bigNumImage, GameConfig.screenWidth / 2 - 6 - 4, 157, 0);

            g.setClip(GameConfig.screenWidth / 2 - 4, 157, 6, 9);
            g.drawImage(bigNumImage, GameConfig.screenWidth / 2 - 4, 67, 0);

            // The round time is roundTimer / 60, drawn as two digits from the same strip;
            // roundTimer 2820 gives 47, drawn from rows 4 and 7.
            int time = (roundTimer) / 60;

            // Count for timed mode: 59 - time plus the earlier total. For example, time 47 with
            // totalTime 30 gives 42. At a round's start time is 60, which gives totalTime - 1.
            timeSeconds = (59 - time) + totalTime;

            System.out.println("time  =  " + timeSeconds);
            int timeA = time / 10;
            int timeB = time % 10;
            g.setClip(GameConfig.screenWidth / 2, 157, 5, 9);
            g.drawImage(bigNumImage, GameConfig.screenWidth / 2, 157 - 9 * timeA, 0);
            g.setClip(GameConfig.screenWidth / 2 + 5, 157, 5, 9);
            g.drawImage(bigNumImage, GameConfig.screenWidth / 2 + 5, 157 - 9 * timeB, 0);


            // Timed mode also shows that count in a blue box at the top, shifted 2 px further left
            // once it has two digits.
            if (gameMode == 2) {
                g.setColor(0x0000FF);
                g.setClip((GameConfig.screenWidth - 24) / 2, 0, 24, 18);
                g.fillRect(((GameConfig.screenWidth - 24) / 2), 0, 24, 18);
                g.setColor(0);
                if ((timeSeconds) / 10 > 0) {
                    g.drawString(timeSeconds + "", (GameConfig.screenWidth - 12) / 2, 2, 0);
                } else {
                    g.drawString(timeSeconds + "", ((GameConfig.screenWidth - 8) / 2), 2, 0);
                }
            }
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            drawArrowMarker(g, GameConfig.screenWidth - 10, GameConfig.screenHeight - 5, 1, 0x0000ff, 0xff00ff);
        }
        // The effect starts on the first paint that sees a result with winDelay at 0 while no
        // effect is running. That paint also stores the current count as totalTime, so the next
        // round's count continues from it. Later paints only advance the effect.
        if (roundResult != 0) {
            if (winDelay == 0) {
                System.out.println("ShowWin");
                if (effectDone == true) {
                    totalTime = timeSeconds;
                    System.out.println("totalTime =  " + totalTime);
                    resetEffectTimer();
                }
                paintEffectFrame(g);
            }
        }

        if (paused) {
            paintOverlay(g);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            drawArrowMarker(g, GameConfig.screenWidth - 10, GameConfig.screenHeight - 5, 1, 0x0000ff, 0xff00ff);
        }
    }

//-----------------------------------------------------------------------    
    public static final void updateFight() {
        // Advances a fight by one update. With no result pending it runs the round, walking and
        // then grappling after contact, or the pause menu while paused, and finally applies a
        // delayed result. Once roundResult is set, it waits for the result effect, counts the
        // round and checks for the end of the match.
        if (roundResult == 0) {
            if (!paused) {

                // roundTimer counts updates, starting at 3600 in each round.
                roundTimer--;
                if (yibenTimer > 0) {

                    yibenTimer--;
                }
                if (winDelay > 0) {
                    winDelay--;
                }
                // Both fighters lose one energy every 50 updates, clamped at 0; for example at
                // roundTimer 3550, 3500 and so on.
                if (roundTimer % 50 == 0) {
                    playerA.energy--;
                    playerB.energy--;
                    if (playerA.energy < 0) {
                        playerA.energy = 0;
                    }
                    if (playerB.energy < 0) {
                        playerB.energy = 0;
                    }
                }

                // The right soft key pauses; the rest of this update still runs.
                if (currentAction == 11) {
                    paused = true;
                }

                // Walking phase: A moves in the held directions, B closes in, and contact switches
                // the round to the grapple.
                if (!roundOver) {
                    if (currentAction == 3) {
                        pushLeft = true;
                    }
                    if (currentAction == 4) {
                        pushRight = true;
                    }
                    if (currentAction == 1) {
                        pushUp = true;
                    }
                    if (currentAction == 2) {
                        pushDown = true;
                    }

                    if (pushLeft) {
                        // A moves 2 px per update horizontally, stopping at -10 on the left, and 1
                        // px per update vertically between 60 and 95. Each held direction also
                        // advances the twelve-frame walk cycle, so two held directions advance it
                        // twice per update.
                        if (playerA.posX > -10) {
                            playerA.posX -= 2;
                        }
                        playerAnim = walkAnim;
                        animFrameA++;
                        if (animFrameA > 11) {
                            animFrameA = 0;
                        }

                    }
                    if (pushRight) {
                        playerA.posX += 2;
                        playerAnim = walkAnim;
                        animFrameA++;
                        if (animFrameA > 11) {
                            animFrameA = 0;
                        }

                    }
                    if (pushUp) {
                        if (playerA.posY > 60) {
                            playerA.posY--;
                        }
                        playerAnim = walkAnim;

                        animFrameA++;
                        if (animFrameA > 11) {
                            animFrameA = 0;
                        }

                    }
                    if (pushDown) {
                        if (playerA.posY < 95) {
                            playerA.posY++;
                        }
                        playerAnim = walkAnim;
                        animFrameA++;
                        if (animFrameA > 11) {
                            animFrameA = 0;
                        }

                    }
                    // With no direction held, A stands and the walk cycle restarts at frame 0.
                    if (!pushLeft && !pushRight && !pushUp && !pushDown) {

                        playerAnim = standAnim;
                        animFrameA = 0;
                    }
                    // B chases A every update, 2 px horizontally and 1 px vertically. Because it
                    // always moves, it steps back and forth when level with A, and it is always in
                    // its walk pose.
                    if (playerB.posX > playerA.posX) {
                        playerB.posX -= 2;
                    } else {
                        playerB.posX += 2;
                    }
                    if (playerB.posY < playerA.posY) {

                        playerB.posY++;
                        playerBAnim = walkAnim;
                        animFrameB++;
                        if (animFrameB > 11) {
                            animFrameB = 0;
                        }
                    } else {
                        playerB.posY--;
                        playerBAnim = walkAnim;
                        animFrameB++;
                        if (animFrameB > 11) {
                            animFrameB = 0;
                        }
                    }

                    // Contact means less than 10 px apart horizontally and less than 5 px
                    // vertically. Both frame counters restart for the grapple.
                    if (Math.abs(playerB.posX - playerA.posX) < 10 && Math.abs(playerB.posY - playerA.posY) < 5) {
                        System.out.println("collion");
                        roundOver = true;
                        animFrameA = 0;
                        animFrameB = 0;
                    }
                } else {

                    // Grapple phase, while neither fighter plays a throw, score or miss animation,
                    // the animation codes of 3 and above.
                    if (playerAnim < throwAnimA && playerBAnim < throwAnimA) {
                        // Ring-out: A pushed past -30 costs A 5 energy, and past 160 costs B 5.
                        // Either one triggers the flash and restarts the approach.
                        if (playerA.posX < -30) {

                            playerA.energy -= 5;
                            if (playerA.energy < 0) {
                                playerA.energy = 0;
                            }
                            showShake = true;
                            shakeTimer = 0;
                            resetRound();
                        }
                        if (playerA.posX > 160) {
                            playerB.energy -= 5;
                            if (playerB.energy < 0) {
                                playerB.energy = 0;
                            }
                            showShake = true;
                            shakeTimer = 0;
                            resetRound();
                        }

                        // Five matched arrows end the exchange early by zeroing both timers, so
                        // the push below is resolved in this same update.
                        if (arrowCount == 5) {
                            arrowIndex = 0;
                            hitTimer = 0;
                            hitTimer2 = 0;
                        }
                        // An exchange lasts 100 updates. When it ends, a complete arrow sequence
                        // pushes B back: A gains a skill point, B loses one and both move 10 px
                        // right. Anything less pushes the other way. Five new arrows are then
                        // rolled, and both timers restart.
                        if (hitTimer == 0) {
                            effectPhase = 1;
                            if (arrowCount == 5) {
                                pushDirection = 1;
                                playerA.skill++;
                                playerB.skill--;
                                arrowCount = 0;
                                playerA.posX += 10;
                                playerB.posX += 10;
                                arrowIndex = 0;

                            } else {
                                pushDirection = -1;
                                playerA.skill--;
                                playerB.skill++;
                                arrowCount = 0;
                                playerA.posX -= 10;
                                playerB.posX -= 10;
                                arrowIndex = 0;

                            }
                            int arrowj;
                            for (arrowj = 0; arrowj < 5; arrowj++) {
                                // Direction codes 0 left, 1 up, 2 down and 3 right, matched
                                // further down against actions 3, 1, 2 and 4.
                                arrowDirections[arrowj] = Math.abs(nextRandom() % 4);
                                System.out.println("arrowDirect" + arrowj + "  = " + arrowDirections[arrowj]);
                            }

                            hitTimer = 100;
                            hitTimer2 = 80;
                        }

                        // The grapple pose cycles through frames 0 to 8.
                        playerAnim = grappleAnim;
                        playerBAnim = grappleAnim;
                        animFrameA++;
                        if (animFrameA > 8) {
                            animFrameA = 0;
                        }

                        // comboLevel is recomputed on every grapple update from A's skill and B's
                        // energy, and 0 means no throw is available. Entry needs skill above 7
                        // with B under 20 energy, skill above 8 with B under 26, or full skill 10.
                        comboLevel = 0;

                        if ((playerA.skill > 7 && playerB.energy < 20)
                                || (playerA.skill > 8 && playerB.energy < 26)
                                || playerA.skill == 10) {
                            comboLevel = 1;
                            // Inside, the level comes from B's energy band (above 26, 21 to 26, 14
                            // to 20, 8 to 13, under 7) and A's skill, with the last matching test
                            // winning. For example, skill 9 with B at 18 energy gives 5. B at
                            // exactly 7 energy matches no band and stays at level 1.
                            if (playerB.energy > 26 && playerA.skill == 10) {
                                comboLevel = 1;
                            }
                            if (playerB.energy > 20 && playerB.energy <= 26 && playerA.skill == 10) {
                                comboLevel = 2;
                            }
                            if (playerB.energy > 20 && playerB.energy <= 26 && playerA.skill == 9) {
                                comboLevel = 3;
                            }
                            if (playerB.energy > 13 && playerB.energy <= 20 && playerA.skill == 10) {
                                comboLevel = 4;
                            }
                            if (playerB.energy > 13 && playerB.energy <= 20 && playerA.skill == 9) {
                                comboLevel = 5;
                            }
                            if (playerB.energy > 13 && playerB.energy <= 20 && playerA.skill == 8) {
                                comboLevel = 6;
                            }
                            if (playerB.energy > 7 && playerB.energy <= 13 && playerA.skill == 10) {
                                comboLevel = 7;
                            }
                            if (playerB.energy > 7 && playerB.energy <= 13 && playerA.skill == 9) {
                                comboLevel = 8;
                            }
                            if (playerB.energy > 7 && playerB.energy <= 13 && playerA.skill == 8) {
                                comboLevel = 9;
                            }
                            if (playerB.energy < 7 && playerA.skill == 10) {
                                comboLevel = 10;
                            }
                            if (playerB.energy < 7 && playerA.skill == 9) {
                                comboLevel = 11;
                            }
                            if (playerB.energy < 7 && playerA.skill == 8) {
                                comboLevel = 12;
                            }
//*************************************************************************                
// 得分判断

                            if (currentAction == 5) {

                                // Pressing 5 with a level available spends the charge: both skills
                                // return to 5 whatever the roll brings.
                                playerA.skill = 5;
                                playerB.skill = 5;

                                // rnd is a roll in 0..99 that each case below splits into bands.
                                // For example, in case 1 a roll under 20 costs B one energy and
                                // scores grade C, 20..59 costs two and scores grade B, and 60 or
                                // more is a miss (missAnim).
                                int rnd = Math.abs(nextRandom()) % 100;

                                // Each level splits the roll into a full throw, A-, B- and C-grade
                                // scores and a miss. A-grade costs B 3 energy and adds to
                                // hitCountA, B-grade costs 2 and C-grade 1. Higher levels move
                                // more of the range onto the throw and the A-grade score.
                                if (playerAnim < throwAnimA) {
                                    switch (comboLevel) {
                                        case 1:
                                            if (rnd < 20) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 20 && rnd < 60) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 60) {
                                                playerAnim = missAnim;

                                            }
                                            break;
                                        case 2:
                                            if (rnd < 10) {
                                                playerA.yibenFlag = true;
                                                // A full throw: yibenFlag ends the round at the
                                                // next win check. roundTimer % 4 picks which of the
                                                // four throw animations plays, acting as a second,
                                                // cheaper random source.
                                                yibenTimer = 20;
                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 10 && rnd < 25) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 85) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 25 && rnd < 65) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }

                                            if (rnd >= 65 && rnd < 85) {
                                                playerAnim = missAnim;

                                            }
                                            break;

                                        // Level 3 has no throw: 0 to 4 is A-grade, 5 to 49
                                        // B-grade, 50 to 69 C-grade, and 70 and up a miss.
                                        case 3:
                                            if (rnd < 5) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 5 && rnd < 50) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 50 && rnd < 70) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 70) {
                                                playerAnim = missAnim;

                                            }
                                            break;
                                        case 4:
                                            if (rnd < 20) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;

                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 20 && rnd < 45) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 90) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 45 && rnd < 80) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }

                                            if (rnd >= 80 && rnd < 90) {
                                                playerAnim = missAnim;

                                            }
                                            break;
                                        case 5:
                                            if (rnd < 10) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;
                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 10 && rnd < 30) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 90) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 30 && rnd < 70) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }

                                            if (rnd >= 70 && rnd < 90) {
                                                playerAnim = missAnim;

                                            }
                                            break;
                                        // Level 6 has no throw either: 0 to 14 is A-grade, 15 to
                                        // 54 B-grade, 55 to 84 a miss, and 85 and up C-grade.
                                        case 6:
                                            if (rnd >= 0 && rnd < 15) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 85) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }

                                            if (rnd >= 15 && rnd < 55) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 55 && rnd < 85) {
                                                playerAnim = missAnim;

                                            }
                                            break;

                                        case 7:
                                            // Level 7 always uses throwAnimB for its throw on 0 to
                                            // 29 and has no miss: 30 to 69 is A-grade, 70 to 94
                                            // B-grade, and 95 and up C-grade.
                                            if (rnd < 30) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;

                                                playerAnim = throwAnimB;
                                            }
                                            if (rnd >= 30 && rnd < 70) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 95) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 70 && rnd < 95) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }


                                            break;
                                        case 8:
                                            if (rnd < 20) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;

                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 20 && rnd < 55) {
                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 95) {
                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 55 && rnd < 85) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 85 && rnd < 95) {
                                                playerAnim = missAnim;

                                            }

                                            break;
                                        case 9:
                                            if (rnd < 15) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;
                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 15 && rnd < 45) {

                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 90) {

                                                playerB.energy--;
                                                playerA.hitCountC++;
                                                showXiaoguo = true;
                                                playerAnim = scoreAnim;
                                            }

                                            if (rnd >= 45 && rnd < 80) {
                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 80 && rnd < 90) {
                                                playerAnim = missAnim;

                                            }

                                            break;
                                        case 10:
                                            // Level 10 has no miss: it throws on 0 to 39, scores
                                            // A-grade on 40 to 89 and B-grade on 90 to 99.
                                            if (rnd < 40) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;
                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 40 && rnd < 90) {

                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;
                                            }
                                            if (rnd >= 90) {

                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;

                                            }
                                            break;
                                        case 11:
                                            // Level 11 is also miss-free: throw on 0 to 29,
                                            // A-grade on 30 to 89, B-grade on 90 and up.
                                            if (rnd < 30) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;

                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 30 && rnd < 90) {

                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 90) {

                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;
                                            }

                                            break;
                                        case 12:
                                            // Level 12: throw on 0 to 19, A-grade on 20 to 79,
                                            // B-grade on 80 to 89, and a miss on 90 and up.
                                            if (rnd < 20) {
                                                playerA.yibenFlag = true;
                                                yibenTimer = 20;
                                                if (roundTimer % 4 == 0) {
                                                    playerAnim = throwAnimA;
                                                }
                                                if (roundTimer % 4 == 1) {
                                                    playerAnim = throwAnimB;
                                                }
                                                if (roundTimer % 4 == 2) {
                                                    playerAnim = throwAnimC;
                                                }
                                                if (roundTimer % 4 == 3) {
                                                    playerAnim = throwAnimD;
                                                }
                                            }
                                            if (rnd >= 20 && rnd < 80) {

                                                playerB.energy -= 3;
                                                playerA.hitCountA++;
                                                showYouji = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 80 && rnd < 90) {

                                                playerB.energy -= 2;
                                                playerA.hitCountB++;
                                                showYouxiao = true;
                                                playerAnim = scoreAnim;

                                            }
                                            if (rnd >= 90) {
                                                playerAnim = missAnim;
                                            }

                                            break;
                                    }
                                }

                                // A throw starts the shared frame counter at -20, so the
                                // animation's frame 0 arrives when the 20-update splash ends.
                                // Scores and misses start at 0.
                                if (yibenTimer == 20) {
                                    animFrameA = -20;
                                } else {
                                    animFrameA = 0;
                                }
                            }
                        }

// 得分判断结束
//*************************************************************************  

                        // 对手出招
                        if (!opponentMoved) {
                            // The opponent acts once per reset of opponentMoved, when its skill
                            // reaches 8, 9 or 10; its skill rises each time player A fails an
                            // arrow sequence. roundTimer % 4 chooses the move: a C, B or A-grade
                            // score, or a throw. At skill 9 and 10 player A's energy changes the
                            // mix.
                            if (playerB.skill == 8) {
                                // opponentMoved blocks further moves until a paint of the move
                                // clears it. B's scores change only its hit counters and the
                                // labels, not player A's energy.
                                opponentMoved = true;


                                if (roundTimer % 4 == 0) {
                                    playerBAnim = scoreAnim;
                                    playerB.hitCountC++;
                                    showXiaoguo = true;
                                }
                                if (roundTimer % 4 == 1) {
                                    playerBAnim = scoreAnim;
                                    playerB.hitCountB++;
                                    showYouxiao = true;
                                }
                                if (roundTimer % 4 == 2) {
                                    // Inside this branch roundTimer % 4 is 2, so the nested tests
                                    // always pick throwAnimC.
                                    yibenTimer = 20;
                                    if (roundTimer % 4 == 0) {
                                        playerBAnim = throwAnimA;
                                    }
                                    if (roundTimer % 4 == 1) {
                                        playerBAnim = throwAnimB;
                                    }
                                    if (roundTimer % 4 == 2) {
                                        playerBAnim = throwAnimC;
                                    }
                                    if (roundTimer % 4 == 3) {
                                        playerBAnim = throwAnimD;
                                    }
                                    playerB.yibenFlag = true;
                                }
                                if (roundTimer % 4 == 3) {
                                    playerBAnim = scoreAnim;
                                    playerB.hitCountA++;
                                    showYouji = true;
                                }
                                // Same frame-counter rule as for player A's throws.
                                if (yibenTimer == 20) {
                                    animFrameA = -20;
                                } else {
                                    animFrameA = 0;
                                }

                            }
                            if (playerB.skill == 9) {
                                // At skill 9 B acts only while A has under 25 energy. Between 10
                                // and 24 energy, remainder 2 is a miss rather than a throw.
                                if (playerA.energy < 25 && playerA.energy >= 10) {
                                    opponentMoved = true;

                                    if (roundTimer % 4 == 0) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountC++;
                                        showXiaoguo = true;
                                    }
                                    if (roundTimer % 4 == 1) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountB++;
                                        showYouxiao = true;
                                    }
                                    if (roundTimer % 4 == 3) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountA++;
                                        showYouji = true;
                                    }
                                    if (roundTimer % 4 == 2) {
                                        playerBAnim = missAnim;
                                    }
                                    if (yibenTimer == 20) {
                                        animFrameA = -20;
                                    } else {
                                        animFrameA = 0;
                                    }
                                }
                                // Below 10 energy B uses the same mix as at skill 8.
                                if (playerA.energy < 10) {
                                    opponentMoved = true;

                                    if (roundTimer % 4 == 0) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountC++;
                                        showXiaoguo = true;
                                    }
                                    if (roundTimer % 4 == 1) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountB++;
                                        showYouxiao = true;
                                    }
                                    if (roundTimer % 4 == 2) {
                                        yibenTimer = 20;
                                        if (roundTimer % 4 == 0) {
                                            playerBAnim = throwAnimA;
                                        }
                                        if (roundTimer % 4 == 1) {
                                            playerBAnim = throwAnimB;
                                        }
                                        if (roundTimer % 4 == 2) {
                                            playerBAnim = throwAnimC;
                                        }
                                        if (roundTimer % 4 == 3) {
                                            playerBAnim = throwAnimD;
                                        }
                                        playerB.yibenFlag = true;
                                    }
                                    if (roundTimer % 4 == 3) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountA++;
                                        showYouji = true;
                                    }

                                }
                                if (yibenTimer == 20) {
                                    animFrameA = -20;
                                } else {
                                    animFrameA = 0;
                                }
                            }
                            if (playerB.skill == 10) {
                                opponentMoved = true;

                                if (playerA.energy > 10) {
                                    // At skill 10 with player A above 10 energy, the choice uses
                                    // roundTimer % 3 and yields only scores, never a throw.
                                    if (roundTimer % 3 == 0) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountC++;
                                        showXiaoguo = true;
                                    }
                                    if (roundTimer % 3 == 1) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountB++;
                                        showYouxiao = true;
                                    }
                                    if (roundTimer % 3 == 2) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountA++;
                                        showYouji = true;
                                    }
                                }
                                // At 10 energy or less the mix is remainder 0 a B-grade score, 1
                                // an A-grade score, and 2 or 3 a throw.
                                if (playerA.energy <= 10) {

                                    if (roundTimer % 4 == 0) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountB++;
                                        showYouxiao = true;

                                    }
                                    // Remainders 2 and 3 both throw. The nested tests then pick
                                    // throwAnimC or throwAnimD.
                                    if (roundTimer % 4 > 1) {
                                        yibenTimer = 20;
                                        if (roundTimer % 4 == 0) {
                                            playerBAnim = throwAnimA;
                                        }
                                        if (roundTimer % 4 == 1) {
                                            playerBAnim = throwAnimB;
                                        }
                                        if (roundTimer % 4 == 2) {
                                            playerBAnim = throwAnimC;
                                        }
                                        if (roundTimer % 4 == 3) {
                                            playerBAnim = throwAnimD;
                                        }
                                        playerB.yibenFlag = true;
                                    }
                                    if (roundTimer % 4 == 1) {
                                        playerBAnim = scoreAnim;
                                        playerB.hitCountA++;
                                        showYouji = true;
                                    }
                                }
                                if (yibenTimer == 20) {
                                    animFrameA = -20;
                                } else {
                                    animFrameA = 0;
                                }
                            }
                        }
                    }
                    // 中招效果
                    if ((playerAnim >= throwAnimA && playerAnim <= missAnim)
                            || (playerBAnim >= throwAnimA && playerBAnim <= missAnim)) {
                        // While either fighter plays a throw, score or miss, the shared frame
                        // counter advances once per update. Frames 29 to 39 clear the labels and
                        // keep restarting the flash, and after frame 40 resetRound restarts the
                        // approach. A throw starting at -20 therefore lasts 61 updates and a score
                        // 41. The paint methods act at frames 26 and 28 only if a paint happens to
                        // fall on them.
                        comboLevel = 0;
                        animFrameA++;
                        if (animFrameA > 28 && animFrameA < 40) {
                            showYouji = false;
                            showYouxiao = false;
                            showXiaoguo = false;
                            showShake = true;
                            shakeTimer = 0;
                        }
                        if (animFrameA > 40) {
                            showShake = false;
                            resetRound();
                        }
                    }

                    // 超时或一本时的胜负判断
                    if (roundTimer <= 0 || playerA.yibenFlag || playerB.yibenFlag ||
                            playerA.hitCountA >= 2 || playerB.hitCountA >= 2) {
                        System.out.println("Pa.playerYouji = " + playerA.hitCountA);
                        // A throw, or a second A-grade hit, arms a delay of two updates. While the
                        // flag or count stays set, this check re-arms it on every grapple update.
                        // It therefore counts down only after resetRound has returned the fight to
                        // the walking phase, and the result is applied at the end of the next
                        // update.
                        if (playerA.yibenFlag || playerB.yibenFlag) {

                            winDelay = 2;
                        }
                        if (playerA.hitCountA >= 2 || playerB.hitCountA >= 2) {
                            winDelay = 2;
                        }

                        // At time-out the round goes to the fighter with more A-grade hits, then
                        // more B-grade, then more C-grade; a full tie goes to player B. This
                        // result applies at once, without the delay, and the check runs only
                        // during a grapple.
                        if (roundTimer <= 0) {
                            if (playerA.hitCountA == playerB.hitCountA) {
                                if (playerA.hitCountB == playerB.hitCountB) {
                                    if (playerA.hitCountC > playerB.hitCountC) {
                                        roundResult = 1;
                                    } else {
                                        roundResult = -1;
                                    }
                                } else if (playerA.hitCountB > playerB.hitCountB) {
                                    roundResult = 1;
                                } else {
                                    roundResult = -1;
                                }

                            } else if (playerA.hitCountA > playerB.hitCountA) {
                                roundResult = 1;
                            } else {
                                roundResult = -1;
                            }
                        }
                        // endFlag records who ended the round early, and is read when the delay
                        // expires.
                        if (playerA.yibenFlag || playerA.hitCountA >= 2) {
                            playerA.endFlag = true;
                        }
                        if (playerB.yibenFlag || playerB.hitCountA >= 2) {
                            playerB.endFlag = true;
                        }
                    }

                    // A correct key advances the sequence: up for direction 1, down for 2, left
                    // for 0 and right for 3. A wrong key costs nothing. arrowIndex stops at 4, so
                    // the fifth correct key raises arrowCount to 5 without moving the index, and
                    // the next update resolves the push.
                    if (arrowDirections[arrowIndex] == 1 && playerA.skill < 10 && currentAction == 1) { //考虑箭矢方向
                        arrowCount++;

                        if (arrowIndex < 4) {
                            arrowIndex++;
                        }

                        if (arrowCount >= 5) {
                            arrowCount = 5;
                        }
                    }

                    if (arrowDirections[arrowIndex] == 2 && playerA.skill < 10 && currentAction == 2) {
                        arrowCount++;

                        if (arrowIndex < 4) {
                            arrowIndex++;
                        }

                        if (arrowCount >= 5) {
                            arrowCount = 5;
                        }
                    }

                    if (arrowDirections[arrowIndex] == 0 && playerA.skill < 10 && currentAction == 3) {
                        arrowCount++;

                        if (arrowIndex < 4) {
                            arrowIndex++;
                        }

                        if (arrowCount >= 5) {
                            arrowCount = 5;
                        }
                    }

                    if (arrowDirections[arrowIndex] == 3 && playerA.skill < 10 && currentAction == 4) {
                        arrowCount++;

                        if (arrowIndex < 4) {
                            arrowIndex++;
                        }

                        if (arrowCount >= 5) {
                            arrowCount = 5;
                        }
                    }

                    // Each of the four flash timers counts up from any positive value to 20 and
                    // then returns to 0; a timer at 0 stays at 0.
                    if (flashTimer3 > 0 && flashTimer3 < 20) {
                        flashTimer3++;
                    } else {
                        flashTimer3 = 0;
                    }

                    if (flashTimer4 > 0 && flashTimer4 < 20) {
                        flashTimer4++;
                    } else {
                        flashTimer4 = 0;
                    }

                    if (flashTimer1 > 0 && flashTimer1 < 20) {
                        flashTimer1++;
                    } else {
                        flashTimer1 = 0;
                    }

                    if (flashTimer2 > 0 && flashTimer2 < 20) {
                        flashTimer2++;
                    } else {
                        flashTimer2 = 0;
                    }

                }
                // The exchange timers run down in both phases and stop at 0.
                if (hitTimer > 0) {
                    hitTimer--;
                    hitTimer2--;
                }
            } else {
                // 暂停菜单
                if (currentAction == 1 && !showSound && !showHelp) {
                    // Pause menu: up and down wrap over the three items unless a panel is open.
                    if (menuIndex == 0) {
                        menuIndex = 2;
                    } else {
                        menuIndex--;
                    }
                }
                if (currentAction == 2 && !showSound && !showHelp) {
                    if (menuIndex == 2) {
                        menuIndex = 0;
                    } else {
                        menuIndex++;
                    }
                }


                switch (menuIndex) {
                    case 0:
                        // The left soft key on the first item resumes the fight.
                        if (currentAction == 10) {
                            paused = false;

                        }
                        break;
                    case 1:
                        // With help open, up and down scroll by one 17-px line when the last paint
                        // allowed it, and end the update. Fire or the right soft key closes the
                        // help.
                        if (showHelp) {
                            if (currentAction == 1) {
                                if (textCanScrollUp) {
                                    textScroll += 17;
                                    return;
                                }
                            } else if (currentAction == 2 && textCanScrollDown) {
                                textScroll -= 17;
                                return;
                            }

                            if (currentAction == 5 || currentAction == 11) {
                                helpText = null;
                                showHelp = false;
                            }
                        }

                        // The left soft key on the second item opens help from the top and wraps
                        // its text to the screen width minus 8 px.
                        if (currentAction == 10 && !showHelp) {
                            showHelp = true;
                            textScroll = 0;
                            helpText = wrapText("\u6e38\u620f\u63cf\u8ff0\uff1a|\u6765\u81ea7\u4e2a\u56fd\u5bb6\u7684\u67d4\u9053\u754c\u9876\u5c16\u7f8e\u5973\u9ad8\u624b\u4e91\u96c6\u4e00\u5802\uff0c\u4e3a\u4e86\u83b7\u5f97\u4e16\u754c\u67d4\u9053\u5973\u738b\u7684\u79f0\u53f7\uff0c\u5229\u7528\u67d4\u9053\u4e2d\u7684\u5404\u79cd\u6280\u5de7\u51fb\u8d25\u5bf9\u624b\uff0c\u79f0\u9738\u67d4\u9053\u754c\u3002||\u6e38\u620f\u4f7f\u7528\u89c4\u5219\uff1a|\u53cc\u65b9\u63a5\u89e6\u540e\uff0c\u6839\u636e\u5c4f\u5e55\u4e0a\u7684\u7bad\u5934\u6307\u793a\u5bf9\u5e94\u6309\u952e\uff0c\u5728\u5c4f\u5e55\u7bad\u5934\u6539\u53d8\u65b9\u5411\u524d\u6309\u6ee1\u4e0b\u9762\u7684\u84c4\u529b\u69fd\u3002\u5c3d\u91cf\u84c4\u6ee1\u6280\u5de7\u503c\uff0c\u5f53\u6280\u5de7\u503c\u84c4\u6ee1\u540e\uff0c\u53ef\u4ee5\u6839\u636e\u4f53\u529b\u503c\u7684\u591a\u5c11\u51b3\u5b9a\u4f7f\u51fa\u6295\u6280\u3002||\u64cd\u4f5c\u65b9\u6cd5\uff1a|2\u952e\uff1a\u4e0a\u79fb|4\u952e\uff1a\u5de6\u79fb|6\u952e\uff1a\u53f3\u79fb|8\u952e\uff1a\u4e0b\u79fb|5\u952e\uff1a\u786e\u5b9a/\u6454\u6295",
                                    smallFont, GameConfig.screenWidth - 8);
                        }
                        break;
                    case 2:
                        // The left soft key on the third item abandons the fight for the main
                        // menu. releaseFightAll clears stateReady, so initState loads the main
                        // menu. The saved record is not touched.
                        if (currentAction == 10) {
                            releaseFightAll();
                            state = 1;

                        }
                        break;

                }
                // The right soft key always unpauses, including right after it has closed the
                // help.
                if (currentAction == 11) {
                    paused = false;
                }
            }
            // 延迟后结算本轮胜负
            if (winDelay == 1) {
                // Applies a delayed result. B's flag is tested second, so B wins the round if both
                // flags are set.
                if (playerA.endFlag) {
                    roundResult = 1;
                }
                if (playerB.endFlag) {
                    roundResult = -1;
                }
                winDelay = 0;
                playerA.endFlag = false;
                playerB.endFlag = false;
                return;
            }
        } else {

            // While roundResult is non-zero, each update resets positions and counters through
            // nextRound. Meanwhile the paint side plays the 80-update result effect.
            nextRound();
            // The first update to see the effect at 80 after paint started it (effectDone false)
            // counts the round win and clears roundResult, so each round counts once however
            // many paints fall between two updates.
            if (!effectDone && effectTimer >= 80) {
                System.out.println("Pa.win = " + playerA.winCount);
                if (roundResult == 1) {
                    playerA.winCount++;
                } else {
                    playerB.winCount++;
                }
                roundResult = 0;
                effectDone = true;
            }
            // A match is two round wins. After two wins for A, the next opponent index is advanced
            // and saved together with the run time in slot 9. Indices 1 to 5 load the next
            // opponent through the loading screen, and index 6 ends the run.
            if (playerA.winCount == 2 || playerB.winCount == 2) {
                if (playerA.winCount == 2) {
                    releaseFightAll();

                    int[] no = RecordStoreHelper.readInts("Judo", 13, 1);

                    // Slot 6 indexes the opponent order kept in slots 0 to 5.
                    no[6]++;
                    playerB.charId = no[no[6]];

                    no[9] = timeSeconds; //记录时间

                    RecordStoreHelper.writeInts("Judo", no, 1);
                    System.out.println("no  =  " + no[6]);

                    if (no[6] < 6) {

                        state = 12;
                        effectDone = true;
                        loadLoadingImages();
                    } else {
                        // A finished run resets the opponent index, as a lost match does.
                        no[6] = 0;

                        // Timed mode keeps the three lowest times in slots 10..12, fastest first,
                        // with 0 meaning empty. While slot 12 is empty, the time is inserted in
                        // order among the filled slots. Once all three are filled, a new time is
                        // inserted in order and the slowest is dropped; for example, 40, 55, 70
                        // plus a new 50 becomes 40, 50, 55.
                        if (gameMode == 2) {
                            if (no[12] == 0) {
                                if (no[11] == 0) {
                                    if (no[10] == 0) {

                                        no[10] = timeSeconds;
                                        System.out.println("ai = " + no[10]);
                                    } else if (timeSeconds <= no[10]) {
                                        no[11] = no[10];
                                        no[10] = timeSeconds;
                                    } else {

                                        no[11] = timeSeconds;
                                    }
                                } else if (timeSeconds <= no[11]) {
                                    no[12] = no[11];
                                    if (timeSeconds <= no[10]) {
                                        no[11] = no[10];
                                        no[10] = timeSeconds;
                                    } else {
                                        no[11] = timeSeconds;
                                    }
                                } else {

                                    no[12] = timeSeconds;
                                }
                            } else {
                                if (timeSeconds <= no[12]) {
                                    if (timeSeconds <= no[11]) {
                                        if (timeSeconds <= no[10]) {

                                            no[12] = no[11];
                                            no[11] = no[10];
                                            no[10] = timeSeconds;
                                        } else {

                                            no[12] = no[11];
                                            no[11] = timeSeconds;
                                        }
                                    } else {

                                        no[12] = timeSeconds;
                                    }
                                }
                            }
                        }
                        // Writes the record again with the reset index and any new best time
                        // before switching to the final win screen.
                        RecordStoreHelper.writeInts("Judo", no, 1);
                        initWinScreen();
                        state = 14;
                    }
                    System.out.println("------------------Win-----------------");

                }
                // After two lost rounds the run is abandoned. Index 0 makes the main menu offer a
                // new game instead of continuing.
                if (playerB.winCount == 2) {
                    int[] no = RecordStoreHelper.readInts("Judo", 13, 1);
                    no[6] = 0;

                    RecordStoreHelper.writeInts("Judo", no, 1);
                    releaseFightAll();
                    loadMainMenu();
                    state = 1;
                }
                // Win counts restart for the next match, which startFight also does.
                playerA.winCount = 0;
                playerB.winCount = 0;
            }
            if (phase <= 2) {
                phase++;
            }
        }
    }
//---------------------------------------------------------------
    //释放对战所用的图片资源并停止音乐
    public static final void releaseFightAll() {
        // Frees every fight image and stops the music; callers choose the next state.
        // selectedImage goes as well and is reloaded by the loading screen when needed.
        menuIndex = 0;
        stateReady = false;
        stopMusic();
        fightBackdrop = null;
        uiMenu = null;
        effectImage = null;
        youjiImage = null;
        youxiaoImage = null;
        xiaoguoImage = null;
        actionSprites = null;
        actionSprites2 = null;
        playerSprites = null;
        pushSprites = null;
        pushSprites2 = null;
        selectedImage = null;
        shengliImage = null;
        shibaiImage = null;
        bigNumImage = null;
        smallNumImage = null;
        bigArrowImage = null;
        show5Image = null;
        nuImage = null;

    }

//---------------------------------------------------------------
    //logo 图片资源载入
    public static final void loadLogoImages() {
        // Loads the three start-up logos; a failure is only logged.
        try {
            // 载入所需的精灵图片
            cmccLogo = Image.createImage("/cmcc.png");
            spLogo = Image.createImage("/sp.png");
            inLogo = Image.createImage("/in.png");
        } catch (Exception ex) {
            System.out.println("creatImage Exception");
        }
    } //

//logo 绘制

    public static final void paintLogo(Graphics g) {
        // Centres the current logo on white; anchor 20 is TOP | LEFT.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        if (splashImage != null) {
            g.drawImage(splashImage, (GameConfig.screenWidth - splashImage.getWidth()) >> 1,
                    (GameConfig.screenHeight - splashImage.getHeight()) >> 1,
                    20);
        }
    }

//logo 更新

    public static final void updateLogo() {
        // tickCount counts run-loop passes since start, each at least 50 ms. The first logo shows
        // for ticks 0..19, the second for 20..39 and the third from 40; past 50 the state moves
        // to the main menu.
        if (tickCount < 20) {
            splashImage = cmccLogo;
        }
        if (tickCount >= 20 && tickCount < 40) {
            splashImage = spLogo;
        }
        if (tickCount >= 40) {
            splashImage = inLogo;
        }
        if (tickCount > 50) {
            // releaseLogoImages clears stateReady, so initState runs loadMainMenu for state 1.
            releaseLogoImages();
            state = 1;
        }
    }

//Logo 图片资源释放

    public static final void releaseLogoImages() {
        // Drops the logos and marks the state for re-initialisation.
        cmccLogo = null;
        spLogo = null;
        inLogo = null;
        splashImage = null;
        stateReady = false;
    }

    //主菜单资源加载初始化 
    public static final void loadMainMenu() {
        // Loads every main-menu image, reads the menu track and starts it looping when sound is
        // on. playMidi only restarts an existing player, so returning from a screen that left the
        // music running simply resumes it.
        introTimer = 0;
        menuIndex = 0;
        try {
            // 载入精灵图片

            titleImage = Image.createImage("/Title.png");
            menuBack = Image.createImage("/menuback.png");
            menuPeople = Image.createImage("/menupeople.png");
            menuWord = Image.createImage("/menuword.png");
            menuBox = Image.createImage("/menubox.png");
            leftEye1 = Image.createImage("/lefteye1.png");
            leftEye2 = Image.createImage("/lefteye2.png");
            rightEye = Image.createImage("/righteye.png");
            leftCloth = Image.createImage("/leftcloth.png");
            rightCloth = Image.createImage("/rightcloth.png");
            arrowImage = Image.createImage("/arrow.png");
            menuItem = Image.createImage("/menu.png");
        } catch (Exception ex) {
        }
        loadMidi(0);
        if (soundOn) {
            playMidi(0, 100);
        }
    }

    //主菜单绘制     01
    public static final void paintMainMenu(Graphics g) {

        // Draws the background, title, figure and menu box, then the selected label. menuItem
        // stacks the six labels 14 px apart, and the 53 x 13 clip at y 180 shows label menuIndex
        // by shifting the image up 14 * menuIndex.
        int i = 0, y = 0;
        int h = titleImage.getHeight();
        g.setColor(0x000000);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 20);
        g.drawImage(menuWord, (GameConfig.screenWidth - menuWord.getWidth()) >> 1, 42, 20);
        g.drawImage(titleImage, (GameConfig.screenWidth - titleImage.getWidth()) >> 1, 8, 20);
        g.drawImage(menuPeople, (GameConfig.screenWidth - menuPeople.getWidth()) >> 1, 63, 20);
        // Figure animation over the 101-update introTimer cycle: a left-eye variant at 0 and
        // another at 1 to 9, the right eye at 20 to 22, and the cloth pieces during the first half
        // of every ten updates.
        if (introTimer < 1) {
            g.drawImage(leftEye1, ((GameConfig.screenWidth - menuPeople.getWidth()) >> 1) + 38, 88, 20);
        }
        if (introTimer >= 1 && introTimer < 10) {
            g.drawImage(leftEye2, ((GameConfig.screenWidth - menuPeople.getWidth()) >> 1) + 38, 88, 20);
        }
        if (introTimer >= 20 && introTimer < 23) {
            g.drawImage(rightEye, ((GameConfig.screenWidth - menuPeople.getWidth()) >> 1) + 99, 88, 20);
        }
        if (introTimer % 10 < 5) {
            g.drawImage(leftCloth, ((GameConfig.screenWidth - menuPeople.getWidth()) >> 1) + 13, 93, 20);
            g.drawImage(rightCloth, ((GameConfig.screenWidth - menuPeople.getWidth()) >> 1) + 98, 105, 20);
        }
        g.drawImage(menuBox, (GameConfig.screenWidth - menuBox.getWidth()) >> 1, 174, 20);
        g.setColor(0x0000ff);
        g.setFont(smallFont);

        y = h = (titleImage.getHeight());

        for (i = 0; i < 6; i++) {
            g.setClip((GameConfig.screenWidth - menuItem.getWidth()) >> 1, 180, 53, 13);

            if (i == menuIndex) {

                g.drawImage(menuItem, (GameConfig.screenWidth - menuItem.getWidth()) >> 1, 180 - 14 * i, 0);

            }
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(arrowImage, 36, GameConfig.screenHeight - 40, 0);
        // Left and right markers from arrowImage, the right one mirrored.
        g.drawRegion(arrowImage, 0, 0, 12, 18, 2, 130, GameConfig.screenHeight - 40, 0);
    }

//主菜单更新 01

    public static final void updateMainMenu() {
        // introTimer runs from 0 to 100 and then wraps.
        introTimer++;
        if (introTimer > 100) {
            introTimer = 0;
        }
        // Right and left move through the six items with wrap-around. The right soft key jumps to
        // the last item, exit.
        if (currentAction == 4) {
            if (menuIndex < 5) {
                menuIndex++;
            } else {
                menuIndex = 0;
            }
        }
        if (currentAction == 3) {
            if (menuIndex > 0) {
                menuIndex--;
            } else {
                menuIndex = 5;
            }

        }
        if (currentAction == 11) {
            System.out.println("press 21");
            menuIndex = 5;
        }

        if ((currentAction == 5) || (currentAction == 10)) {
            int[] no1 = new int[13];
            switch (menuIndex) {
                case 0: // 开始游戏
                    // Start game checks slot 6 of the saved record. 0 means no run is in progress,
                    // so the mode screen follows; any other value offers to continue.
                    no1 = RecordStoreHelper.readInts("Judo", no1.length, 1);
                    if (no1[6] == 0) {
                        loadModeMenu();
                        state = 2;
                    } else {
                        initContinueMenu();
                        state = 13;
                    }
                    break;
                case 1://声音设置

                    state = 3;
                    break;
                case 2://游戏帮助

                    state = 4;
                    break;
                case 3://查看成绩

                    loadScores();
                    state = 5;
                    break;
                case 4://制作单位
                    state = 6;
                    break;
                case 5://退出
                    state = 7;
                    break;
                default:
                    break;

            }
            // Clearing stateReady makes initState load the new state. States 2, 5 and 13 have no
            // initState case and were loaded directly above.
            stateReady = false;
        }
    }

    //主菜单资源释放 01
    public static final void releaseMainMenu() {
        // Frees the main background layers while the overlays stay loaded. Callers that switch to
        // another screen load that screen's images afterwards.
        System.out.println("stop snd");
        menuBack = null;
        titleImage = null;
        menuPeople = null;
        menuWord = null;
        menuBox = null;

        stateReady = false; // 标记: 需要重新初始化本状态的资源

    }

    //游戏帮助 资源加载初始化  04
    public static final void loadHelp() {
        // Loads the background and wraps the help text to the screen width minus 8 px, with lines
        // separated by '|'.
        try {
            menuBack = Image.createImage("/menuback.png");
        } catch (Exception e) {
        }
        System.out.println("initHelpState");

        textScroll = 0;
        helpText = wrapText("\u6e38\u620f\u63cf\u8ff0\uff1a|\u6765\u81ea7\u4e2a\u56fd\u5bb6\u7684\u67d4\u9053\u754c\u9876\u5c16\u7f8e\u5973\u9ad8\u624b\u4e91\u96c6\u4e00\u5802\uff0c\u4e3a\u4e86\u83b7\u5f97\u4e16\u754c\u67d4\u9053\u5973\u738b\u7684\u79f0\u53f7\uff0c\u5229\u7528\u67d4\u9053\u4e2d\u7684\u5404\u79cd\u6280\u5de7\u51fb\u8d25\u5bf9\u624b\uff0c\u79f0\u9738\u67d4\u9053\u754c\u3002||\u6e38\u620f\u4f7f\u7528\u89c4\u5219\uff1a|\u53cc\u65b9\u63a5\u89e6\u540e\uff0c\u6839\u636e\u5c4f\u5e55\u4e0a\u7684\u7bad\u5934\u6307\u793a\u5bf9\u5e94\u6309\u952e\uff0c\u5728\u5c4f\u5e55\u7bad\u5934\u6539\u53d8\u65b9\u5411\u524d\u6309\u6ee1\u4e0b\u9762\u7684\u84c4\u529b\u69fd\u3002\u5c3d\u91cf\u84c4\u6ee1\u6280\u5de7\u503c\uff0c\u5f53\u6280\u5de7\u503c\u84c4\u6ee1\u540e\uff0c\u53ef\u4ee5\u6839\u636e\u4f53\u529b\u503c\u7684\u591a\u5c11\u51b3\u5b9a\u4f7f\u51fa\u6295\u6280\u3002||\u64cd\u4f5c\u65b9\u6cd5\uff1a|2\u548c\u4e0a\u952e\uff1a\u4e0a\u79fb|4\u548c\u5de6\u952e\uff1a\u5de6\u79fb|6\u548c\u53f3\u952e\uff1a\u53f3\u79fb|8\u548c\u4e0b\u952e\uff1a\u4e0b\u79fb|5\u952e\uff1a\u786e\u5b9a/\u6454\u6295",
                smallFont, GameConfig.screenWidth - 8);

    }

    //游戏帮助 绘制     04
    public static final void paintHelp(Graphics g) {
        int y, _y;

        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 20);

        g.setColor(0x000000);
        g.setFont(smallFont);
        y = GameConfig.screenHeight - 10;

        if (helpText != null) {
            _y = drawWrappedText(g, helpText, 4, 25 + textScroll, 21, y, 17);

            if (_y >= y) {
                textCanScrollDown = true;
            } else {
                textCanScrollDown = false;
            }
        }

        if (textScroll < 0) {
            textCanScrollUp = true;
        } else {
            textCanScrollUp = false;
        }

        if (textCanScrollUp) {
            g.setColor(0xff0000);
            drawArrowMarker(g, (GameConfig.screenWidth >> 1), 2, 0, 0xffffff, 0xff00ff);
        }

        if (textCanScrollDown) {
            g.setColor(0xff0000);
            drawArrowMarker(g, (GameConfig.screenWidth >> 1), GameConfig.screenHeight - 10, 1, 0xffffff, 0xff00ff);
        }

    }

    //游戏帮助更新     04
    public static final void updateHelp() {

        // Up and down scroll by one 17-px line only when the last paint allowed it; otherwise the
        // update ends at once. Fire or the right soft key returns to the main menu.
        if (currentAction == 1) {
            if (textCanScrollUp) {
                textScroll += 17;
            } else {
                return;
            }
        } else if (currentAction == 2) {
            if (textCanScrollDown) {
                textScroll -= 17;
            } else {
                return;
            }
        }

        if (currentAction == 5 || currentAction == 11) {
            releaseHelp();
            state = 1;
        }

    }

    //游戏帮助资源释放  04
    public static final void releaseHelp() {

        // Frees the text and the background. stateReady false makes initState reload the main
        // menu.
        helpText = null;

        menuBack = null;

        stateReady = false;
    }
    //声音设置 资源加载初始化  03
    public static final void loadSound() {

        // Loads the background for the sound screen.
        try {
            menuBack = Image.createImage("/menuback.png");
        } catch (Exception e) {
        }

        menuIndex = 0;

    }
//声音设置 绘制     03

    public static final void paintSoundMenu(Graphics g) {
        // Shows the sound switch as a single on or off line.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 20);
        g.setColor(0x000000);
        drawOutlinedText(g, "声音", (GameConfig.screenWidth / 3), (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
        if (soundOn) {
            drawOutlinedText(g, "开", 120, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
        } else {
            drawOutlinedText(g, "关", 120, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
        }

    }

//声音设置 更新     03

    public static final void updateSound() {

        // Fire or the left soft key toggles soundOn. Switching on restarts the menu track from a
        // new player, and switching off stops and frees the player.
        if (currentAction == 5 || currentAction == 10) {
            soundOn = !soundOn;
            if (soundOn) {
                stopMusic();
                loadMidi(0);
                playMidi(0, 100);
            } else {
                stopMusic();
            }
        }
        if (currentAction == 11) {
            releaseSound();
            state = 1;
        }

    }

    /**
     * Drops the background and marks the state for re-initialisation.
     */
    public static final void releaseSound() {
        menuBack = null;
        stateReady = false;
    }

    //制作单位 资源加载初始化

    public static final void loadCredits() {

        // Loads the background and wraps the credits text the same way as the help text.
        try {
            menuBack = Image.createImage("/menuback.png");

        } catch (Exception e) {
        }
        textScroll = 0;
        helpText = wrapText("示例发行|科技有限公司|代理发行(Publisher)||发行商网站|http://www.publisher.example|客服电话 000-00000000|客服EMAIL|support@publisher.example||开发商:STUDIO 公司",
                smallFont, GameConfig.screenWidth - 8);

    }

    //制作单位 绘制
    public static final void paintCredits(Graphics g) {
        // Same scrolling view as paintHelp, for the credits.
        System.out.println("Credit??????????");
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 20);

        g.setColor(0x000000);
        g.setFont(smallFont);
        int y = GameConfig.screenHeight - 10;

        if (helpText != null) {
            int _y = drawWrappedText(g, helpText, 4, 25 + textScroll, 21, y, 17);

            if (_y >= y) {
                textCanScrollDown = true;
            } else {
                textCanScrollDown = false;
            }
        }

        if (textScroll < 0) {
            textCanScrollUp = true;
        } else {
            textCanScrollUp = false;
        }

        if (textCanScrollUp) {
            g.setColor(0xff0000);
            drawArrowMarker(g, (GameConfig.screenWidth >> 1), 2, 0, 0xffffff, 0xff00ff);
        }

        if (textCanScrollDown) {
            g.setColor(0xff0000);
            drawArrowMarker(g, (GameConfig.screenWidth >> 1), GameConfig.screenHeight - 10, 1, 0xffffff, 0xff00ff);
        }

    }

    //制作单位 更新

    public static final void updateCredits() {
        // Same scroll and exit keys as updateHelp.
        if (currentAction == 1) {
            if (textCanScrollUp) {
                textScroll += 17;
            } else {
                return;
            }
        } else if (currentAction == 2) {
            if (textCanScrollDown) {
                textScroll -= 17;
            } else {
                return;
            }
        }
        if (currentAction == 5 || currentAction == 11) {

            releaseCredits();
            state = 1;
        }

    }

    //制作单位 资源释放
    public static final void releaseCredits() {

        // Frees the background and text and marks the state for re-initialisation.
        menuBack = null;

        helpText = null;
        stateReady = false;

    }

    //成绩查询初始化和加载图片
    public static final void loadScores() {
        // Reads the saved record and copies the three best times for the scores screen; any
        // failure is swallowed.
        try {
            menuBack = Image.createImage("/menuback.png");

            int[] no = RecordStoreHelper.readInts("Judo", 13, 1);

            for (int i = 0; i < no.length; i++) {
                System.out.print("\t" + no[i]);
            }
            System.out.println("\n--------------------------------");
//时间记录
            if (timeScores == null) {

                System.out.println("create timeScore");
                timeScores = new int[3];
            }
            System.out.println("ai = " + no[10]);
            timeScores[0] = no[10];
            timeScores[1] = no[11];
            timeScores[2] = no[12];

        } catch (Exception e) {
        }
        menuIndex = 0;

    }

    //成绩查询绘制
    public static final void paintScores(Graphics g) {
        // With no first time recorded it shows a two-line notice. Otherwise it lists ranks 1 to 3,
        // with dashes for empty slots.
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 20);
        if (timeScores[0] == 0) {
            g.drawString("您目前还没有", 10, 10, 0);
            g.drawString("计时赛的成绩", 10, 30, 0);
        } else {

            g.drawString("名次", 10, 30, 0);
            g.drawString("时间", 50, 30, 0);
            for (int i = 0; i < 3; i++) {
                g.drawString((i + 1) + "", 10, 50 + i * 20, 0);
            }
            for (int i = 0; i < 3; i++) {
                if (timeScores[i] == 0) {
                    g.drawString("--------", 50, 50 + i * 20, 0);
                } else {

                    g.drawString(timeScores[i] + "", 50, 50 + i * 20, 0);
                }
            }

        }

    }

//成绩查询更新
    public static final void updateScores() {
        // Fire or either soft key returns to the main menu, freeing this screen first.
        if (currentAction == 2 || currentAction == 1) {
            if (menuIndex == 1) {
                menuIndex = 0;
            } else {
                menuIndex = 1;
            }
        }
        if (currentAction == 11) {
            releaseScores();
            state = 1;
        }
        if (currentAction == 5 || currentAction == 10) {
            releaseScores();
            state = 1;
        }

    }

    //成绩查询释放图片资源
    public static final void releaseScores() {

        // Frees the background and the copied times, and marks the state for re-initialisation.
        menuBack = null;
        stateReady = false;
        timeScores = null;
    }

    //退出状态初始化
    public static final void initYesNo() {
        // Opens the quit prompt on the first item, yes.
        menuIndex = 0;
    }

    /**
     * Draws menuBack as loaded by the main menu, which is not released before switching here.
     */
    public static final void paintYesNo(Graphics g) {
        g.setColor(0xffffff);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(menuBack, 0, 0, 0);

        g.setColor(0x000000);


        if (menuIndex == 0) {
            drawOutlinedText(g, "是", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);
            drawOutlinedText(g, "否", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
            return;
        }

        drawOutlinedText(g, "是", GameConfig.screenWidth >> 1, (GameConfig.screenHeight - 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0xff0000);
        drawOutlinedText(g, "否", GameConfig.screenWidth >> 1, (GameConfig.screenHeight + 20) >> 1, Graphics.HCENTER | Graphics.TOP, 0xff0000, 0xffffff);

    }

    /**
     * Up and down toggle the choice, and the right soft key moves to no. Confirming yes stops the
     * music and ends run's loop, which then calls app.quit. Confirming no returns to the main
     * menu, whose images are still loaded, without going through initState.
     */
    public static final void updateYesNo() {

        if (currentAction == 2 || currentAction == 1) {
            if (menuIndex == 1) {
                menuIndex = 0;
            } else {
                menuIndex = 1;
            }
        }
        if (currentAction == 11) {
            menuIndex = 1;
        }
        if (currentAction == 5 || currentAction == 10) {
            if (menuIndex == 0) {

                releaseYesNo();
                stopMusic();
                running = false;
                return;
            }
            state = 1;

        }

    }

    /**
     * Resets the prompt and marks the state for re-initialisation.
     */
    public static final void releaseYesNo() {
        menuIndex = 0;
        stateReady = false;
    }

//---------------------------------------------------------------
    public final void paint(Graphics g) {
        // Skips painting until run has finished initState for the current state, so a screen never
        // draws images that are not loaded yet. It then dispatches by state and restores a
        // full-screen clip.
        if (!stateReady) {
            return;
        }

        switch (state) {
            case 0:
                paintLogo(g);
                break;
            case 1:
                paintMainMenu(g);
                break;
            case 2:
                paintModeMenu(g);
                break;
            case 3:
                paintSoundMenu(g);
                break;
            case 4:
                paintHelp(g);
                break;
            case 5:
                paintScores(g);
                break;
            case 6:
                paintCredits(g);
                break;
            case 7:
                paintYesNo(g);
                break;
            case 10:
                paintSelect(g);
                break;
            case 11:
                paintFight(g);
                break;
            case 12:
                paintLoading(g);
                break;
            case 13:
                paintContinueMenu(g);
                break;
            case 14:
                paintWin(g);
                break;
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Requests garbage collection after every frame.
        System.gc();

    }

    /**
     * Starts the result effect: the counter goes to 0 and effectDone to false, which updateFight
     * waits on before counting the round.
     */
    public static final void resetEffectTimer() {
        effectTimer = 0;
        effectDone = false;

    }

    /**
     * Main loop: load the state if needed, latch one key action, update, then pad the pass to at
     * least 50 ms by sleeping in 1 ms steps, which allows at most 20 updates per second. Painting
     * happens separately, whenever the platform serves the repaint request.
     */
    public final void run() {

        while (running) {
            if (!stateReady) {
                initState();
                stateReady = true;
            }

            frameStart = System.currentTimeMillis();
            latchAction();
            updateState();

            // On the first pass of a new second, the per-second counter restarts.
            if (lastSecond < (frameStart / 1000)) {
                lastSecond = frameStart / 1000;
                fps = 1;
            } else {
                fps++;
            }
            tickCount++;
            do {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
            } while (System.currentTimeMillis() - frameStart < 50);

        }
        app.quit();
    }

    // UPDATE VARS AND KEYSTATE FOR ALL GAME CONDITIONS
    public final void updateState() {

        // Runs the update for the current state and asks for a repaint. repaint only queues a
        // paint, so one paint may follow several updates or several paints may fall between two
        // updates. This is why the fight's update and paint sides hand over through effectDone and
        // yibenTimer.
        switch (state) {
            case 0:
                updateLogo();
                break;
            case 1:
                updateMainMenu();
                break;
            case 2:
                handleModeInput();
                break;
            case 3:
                updateSound();
                break;
            case 4:
                updateHelp();
                break;
            case 5:
                updateScores();
                break;
            case 6:
                updateCredits();
                break;
            case 7:
                updateYesNo();
                break;
            case 10:
                updateSelect();
                break;
            case 11:
                updateFight();
                break;
            case 12:
                updateLoading();
                break;
            case 13:
                handleContinueInput();
                break;
            case 14:
                handleWinInput();
                break;

        }
        repaint();

    }

    //---------------------------------------------------------------
    public static final String wrapText(String s, Font f, int maxwidth) {

        // Inserts '|' breaks so that no line is wider than maxwidth in font f; existing '|'
        // characters reset the width. A break can fall between any two characters. With 8-px
        // characters and maxwidth 20, "abc" becomes "ab|c", because a and b total 16 and c would
        // make 24.
        int i = 0, start = 0, width = 0, lastw = 0;

        StringBuffer buf = new StringBuffer(s);
        buf.append('|'); // add extra character in order to process the last chars
        for (i = 0; i < buf.length(); i++) {
            char character = buf.charAt(i);

            if (character == '|') {
                lastw = 0;
                width = 0;
                continue;
            }

            width += f.charWidth(character);

            if (width > maxwidth) {
                // 插入换行符后，被挤到下一行的字符在下一轮重新计算宽度
                buf.insert(i, '|');
                lastw = 0;
                width = 0;
            }
        }

        // The appended '|' stays in the result, so drawWrappedText advances one extra empty line
        // at the end.
        return buf.toString();
    }

    //---------------------------------------------------------------
    public static final int drawWrappedText(Graphics g, String s, int x, int y, int ymin, int ymax, int fontheight) {

        // Draws '|'-separated lines fontheight apart, starting at y. A line is drawn only if its y
        // lies between ymin and ymax - fontheight, and skipped lines still advance.
        int i = 0, end = 0, laststart = 0,
                length = s.length();
        // Works over segments between '|' characters: end marks the latest '|' and laststart the
        // one before. Past the end of the string, a virtual '|' closes the final segment.
        char character;
        int _y = y;

        for (i = 0; i <= length;) {

            if (i != length) {
                character = s.charAt(i);
            } else {
                character = '|';
            }

            if (character == '|') {
                laststart = end;
                end = i;
            }

            if (laststart != end) {
                // end - laststart of 1 is an empty line, as in "||": it is not drawn but still
                // takes a line height.
                if (end - laststart != 1) {
                    if (_y >= ymin && _y <= ymax - fontheight) {
                        // The first segment has no '|' before it, so it starts at 0, while later
                        // ones start after their '|'. For "ab|c", the '|' draws "ab" and the
                        // virtual end draws "c" one line lower.
                        g.drawString(s.substring(laststart != 0 ? laststart + 1 : 0, end), x, _y, 0);
                    }
                }
                _y += fontheight;
                i++;

                laststart = end;
            } else {
                i++;
            }

        }
        // Returns the y just below the last line, counting lines that fell outside the limits.
        return _y;
    }

    //---------------------------------------------------------------
    public static final void drawArrowMarker(Graphics g, int x, int y, int type, int color, int color2) {

        // Draws a small triangle with its tip at (x, y): type 0 points up, 1 down, 2 left and 3
        // right, as six lines growing from the tip. When color2 differs, four shorter lines one
        // pixel inside fill it with the second colour.
        int i = 0;

        g.setColor(color);

        switch (type) {
            case 0:
                for (i = 0; i < 6; i++) {
                    g.drawLine(x - i, y + i, x + i, y + i);
                }
                if (color != color2) {
                    g.setColor(color2);
                    for (i = 0; i < 4; i++) {
                        g.drawLine(x - i, y + i + 1, x + i, y + i + 1);
                    }
                }
                break;
            case 1:
                for (i = 0; i < 6; i++) {
                    g.drawLine(x - i, y - i, x + i, y - i);
                }

                if (color != color2) {
                    g.setColor(color2);
                    for (i = 0; i < 4; i++) {
                        g.drawLine(x - i, y - i - 1, x + i, y - i - 1);
                    }
                }
                break;
            case 2:

                for (i = 0; i < 6; i++) {
                    g.drawLine(x + i, y - i, x + i, y + i);
                }

                if (color != color2) {
                    g.setColor(color2);
                    for (i = 0; i < 4; i++) {
                        g.drawLine(x + i + 1, y - i, x + i + 1, y + i);
                    }
                }
                break;
            case 3:
                for (i = 0; i < 6; i++) {
                    g.drawLine(x - i, y - i, x - i, y + i);
                }

                if (color != color2) {
                    g.setColor(color2);
                    for (i = 0; i < 4; i++) {
                        g.drawLine(x - i - 1, y - i, x - i - 1, y + i);
                    }
                }
                break;
        }

    }

    //---------------------------------------------------------------
    public static final void drawOutlinedText(Graphics g, String s, int x, int y, int a, int tc, int bc) {
        // Outlined text: the string is drawn in tc at the four one-pixel offsets, then in bc on
        // top, so tc forms the border and bc the letters.
        g.setColor(tc);
        g.drawString(s, x - 1, y, a);
        g.drawString(s, x + 1, y, a);
        g.drawString(s, x, y - 1, a);
        g.drawString(s, x, y + 1, a);
        g.setColor(bc);
        g.drawString(s, x, y, a);
    }

    // 按键处理: 1=上 2=下 3=左 4=右 5=确定 10=左软键 11=右软键
    //---------------------------------------------------------------
    public final void keyPressed(int keyCode) {
        // Maps a key press to an action code and a key bit. Digit keys 2, 4, 6 and 8 also set the
        // movement flags, 5 is fire, and the soft keys and end give 10 and 11. Every other key
        // goes through getGameAction. keyState then gathers keyBits.
        boolean normal = true;

        lastKeyCode = keyCode;

        switch (keyCode) {

            // Digits 3, 1, 7 and 9 only set their key bits and produce no action.
            case 51:
                normal = false;
                keyBits |= 128;
                break; // 3  0x0080
            case 52:
                normal = false;
                keyBits |= 4;
                lastAction = 3;
                pushLeft = true;
                break; // 4  0x0004
            case 49:
                normal = false;
                keyBits |= 32;
                break; // 1  0x0020	
            case 55:
                normal = false;
                keyBits |= 64;
                break; // 7  0x0040	

            case 50:
                normal = false;
                keyBits |= 1;
                lastAction = 1;
                pushUp = true;
                break; // 2  0x0001  
            case 54:
                normal = false;
                keyBits |= 8;
                lastAction = 4;
                pushRight = true;
                break; // 6  0x0008  
            case 53:
                normal = false;
                keyBits |= 16;
                lastAction = 5;
                break; // 5  0x0010  

            // Star and hash use their key codes, 42 and 35, as action values.
            case 42:
                normal = false;
                lastAction = 42;
                break; // * 

            case 56:
                normal = false;
                keyBits |= 2;
                lastAction = 2;
                pushDown = true;
                break; // 8  0x0002
            case 57:
                normal = false;
                keyBits |= 256;
                break; // 9  0x0100	
            case 35:
                normal = false;
                lastAction = 35;
                break; // #

            // Negative codes -6, -7 and -11 are handled as left soft key, right soft key and end;
            // such values differ between devices.
            case -6:
                normal = false;
                lastAction = 10;
                break; // Left SoftKey

            case -7:
                normal = false;
                lastAction = 11;
                break; // Right SoftKey

            case -11: //end
                normal = false;
                lastAction = 11;
                break;

            default:
                normal = true;
        }

        // Other keys use the game action. keyCode -10 is kept from counting as fire.
        if (normal) {
            switch (getGameAction(keyCode)) {
                case Canvas.LEFT:
                    lastAction = 3;
                    keyBits |= 4;
                    break;
                case Canvas.RIGHT:
                    lastAction = 4;
                    keyBits |= 8;
                    break;
                case Canvas.DOWN:
                    lastAction = 2;
                    keyBits |= 2;
                    break;
                case Canvas.UP:
                    lastAction = 1;
                    keyBits |= 1;
                    break;
                case Canvas.FIRE:
                    if (keyCode != -10) {
                        lastAction = 5;
                        keyBits |= 16;
                    }
                    break;
                case Canvas.GAME_A:
                    lastAction = 6;
                    break;
                case Canvas.GAME_B:
                    lastAction = 7;
                    break;
                case Canvas.GAME_C:
                    lastAction = 8;
                    break;
                case Canvas.GAME_D:
                    lastAction = 9;
                    break;
            }
        }
        keyState |= keyBits;
    }

    //---------------------------------------------------------------
    public final void keyReleased(int keyCode) {
        // Any release clears all four movement flags, whichever key it was, and then clears that
        // key's bit.
        pushLeft = false;
        pushRight = false;
        pushUp = false;
        pushDown = false;
        boolean normal = true;

        switch (keyCode) {

            case 51:
                normal = false;
                keyBits &= 0xFFFFFF7F;
                break; // 3
            case 52:
                normal = false;
                keyBits &= 0xFFFFFFFB;
                break; // 4
            case 49:
                normal = false;
                keyBits &= 0xFFFFFFDF;
                break; // 1	
            case 55:
                normal = false;
                keyBits &= 0xFFFFFFBF;
                break; // 7	
            case 50:
                normal = false;
                keyBits &= 0xFFFFFFFE;
                break; // 2
            case 54:
                normal = false;
                keyBits &= 0xFFFFFFF7;
                break; // 6  
            case 53:
                normal = false;
                keyBits &= 0xFFFFFFEF;
                break; // 5		

            case 56:
                normal = false;
                keyBits &= 0xFFFFFFFD;
                break; // 8
            case 57:
                normal = false;
                keyBits &= 0xFFFFFEFF;
                break; // 9	

            default:
                normal = true;
        }

        if (normal) {
            switch (getGameAction(keyCode)) {
                case Canvas.LEFT:
                    keyBits &= 0xFFFFFFFB;
                    return;
                case Canvas.RIGHT:
                    keyBits &= 0xFFFFFFF7;
                    return;
                case Canvas.DOWN:
                    keyBits &= 0xFFFFFFFD;
                    return;
                case Canvas.UP:
                    keyBits &= 0xFFFFFFFE;
                    return;
                case Canvas.FIRE:
                    keyBits &= 0xFFFFFFEF;
            }
        }
    }

    //---------------------------------------------------------------
    public final int getGameAction(int keyCode) {
        // Overrides the platform mapping: digits 2, 8, 4, 6 and 5 are always directions and fire,
        // keyCode 21 is fire, and star and hash return their own codes. Digits 1, 3, 7 and 9, and
        // any key the platform maps to 0 or fails on, return the key code itself.
        int action = 0;
        try {
            action = super.getGameAction(keyCode);
        } catch (Exception e) {
        }

        switch (keyCode) {
            case 50:
                action = Canvas.UP;
                break; // 2  0x0001  
            case 56:
                action = Canvas.DOWN;
                break; // 8  0x0002
            case 52:
                action = Canvas.LEFT;
                break; // 4  0x0004
            case 54:
                action = Canvas.RIGHT;
                break; // 6  0x0008    
            case 21:
            case 53:
                action = Canvas.FIRE;
                break; // 5  0x0010
            case 49:
            case 55:
            case 57:
            case 51:
                action = 0;
                break;
            case 42:
                action = 42;
                break;
            case 35:
                action = 35;
                break;

            default:
                break;
        }

        if (action == 0) {
            action = keyCode;
        }

        return action;
    }
    // MIDI 音乐

    public static final void loadMidi(int midiIndex) {
        // Reads the MIDI resource for midiIndex into memory. readResource returns null on failure,
        // which leaves the slot null.
        try {
            midiData[midiIndex] = readResource(midiNames[midiIndex]);
        } catch (Exception e) {
        }
    }

    /**
     * Plays only when musicOn is true and the index is not -1.
     */
    public static final void playMidi(int midiIndex, int repeatTimes) {
        if (musicOn && midiIndex != -1) {
            try {
                if (midiData[midiIndex] != null) {
                    System.out.println("playtone");
                }
                // Only the first call after stopMusic creates a player. Later calls restart the
                // existing one and ignore midiIndex and repeatTimes.
                if (player == null) {
                    player = Manager.createPlayer(new ByteArrayInputStream(midiData[midiIndex]), "audio/midi");
                    System.out.println("ok?");
                    player.prefetch();
                    player.setLoopCount(repeatTimes);
                }

                player.start();

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Stops, deallocates and closes the player, each in its own try so that one failing step does
     * not skip the rest. The null afterwards makes the next playMidi build a new player.
     */
    public static final void stopMusic() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            try {
                player.deallocate();
            } catch (Exception e) {
            }
            try {
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    /**
     * Fills data from the stream until data is full or the stream ends, since a single read call
     * may return fewer bytes, and closes the stream.
     */
    public static final void readFully(InputStream in, byte[] data) throws IOException {
        int n = 0, r;
        while ((r = in.read(data, n, data.length - n)) > 0) {
            n += r;
        }
        in.close();
    }

    /**
     * Reads a resource byte by byte into a new array. On any failure, including a missing
     * resource, it returns null, and the close in finally tolerates a null stream.
     */
    public static final byte[] readResource(String res) {
        byte[] ret = null;
        InputStream in = null;
        ByteArrayOutputStream bout = null;
        try {
            in = app.getClass().getResourceAsStream(res);
            bout = new ByteArrayOutputStream();
            int c;
            c = in.read();
            while (c >= 0) {
                bout.write(c);
                c = in.read();
            }
            ret = bout.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }
} // end class GameCanvas
