/*
 * Holds the app's fixed data: preference file names and keys, the internal and shown labels of the
 * watch-face models, collection names with matching indices, watch colour codes, about-screen
 * text, and sound, timing, swipe and billing settings. The static helpers all work from the
 * MODELS_ALL and MODELS_COUNTS_ALL pair. getModelsCount finds a model's count by its position in
 * MODELS_ALL. getPrevModelData and getNextModelData move one step along that array and return a
 * map holding the neighbour's name and count. getItemNameForDisplay turns an internal label into
 * the form shown to the user.
 */
package eu.zenriria.pebble.services;

import eu.zenriria.pebble.R;

import java.util.HashMap;

/**
 * Every member is static, so nothing here needs an instance.
 */
public class TTMMConstants {

	/**
	 * Base of both preference file names built on the next two lines.
	 */
	public static final String PACKAGE_NAME					= "eu.zenriria.pebble";
	/**
	 * Resolves to "eu.zenriria.pebble.android.preferences.main"; TTMMPreferences opens its
	 * SharedPreferences under this name in private mode.
	 */
	public static final String MAIN_PREFS_FILE              = PACKAGE_NAME + ".android.preferences.main";
	/**
	 * A different name from MAIN_PREFS_FILE, so anything stored under it lives in a separate
	 * preferences file.
	 */
	public static final String FAV_PREFS_FILE               = PACKAGE_NAME + ".android.preferences.favourites";
	/**
	 * Keys of the maps built by getPrevModelData and getNextModelData; those two methods fill only
	 * KEY_MODEL_NAME and KEY_MODELS_COUNT.
	 */
	public static final String KEY_MODEL_NUMBER 			= "key_model_number";
	public static final String KEY_MODEL_NAME				= "key_model_name";
	/**
	 * The value under this key is the count turned into text by String.valueOf, so a reader must
	 * parse it back to get a number, e.g. "1" for the first model.
	 */
	public static final String KEY_MODELS_COUNT				= "key_models_count";
	/**
	 * Internal labels are lower-case words without digits; MODELS_ALL is built from them and
	 * getItemNameForDisplay takes them as input.
	 */
	public static final String LABEL_TTMMCHARTPLUS			= "ttmmchartplus"; 
	public static final String LABEL_FIVETTMM				= "fivettmm"; 
	public static final String LABEL_NINETTMM				= "ninettmm"; 
	public static final String LABEL_TWOTTMM				= "twottmm"; 
	public static final String LABEL_EXDIGITTMM				= "exdigittmm"; 
	public static final String LABEL_ONETTMM				= "onettmm"; 
	public static final String LABEL_TTMMEIGHTYEIGHT		= "ttmmeightyeight"; 
	public static final String LABEL_ONETWOTHREETTMM		= "onetwothreettmm"; 
	public static final String LABEL_ONETWOTTMM				= "onetwottmm"; 
	public static final String LABEL_TTMMTWELVESIXTY		= "ttmmtwelvesixty"; 
	public static final String LABEL_TENTTMM				= "tenttmm"; 
	public static final String LABEL_NINETYTTMM				= "ninetyttmm"; 
	public static final String LABEL_THREETTMM				= "threettmm"; 
	public static final String LABEL_ONETWOTHREEFOURTTMM	= "onetwothreefourttmm"; 
	public static final String LABEL_TTMMTWOZEROFOURNINE	= "ttmmtwozerofournine"; 
	public static final String LABEL_TTMMNINETYNINE			= "ttmmninetynine"; 
	public static final String LABEL_TTMMEIGHTY				= "ttmmeighty"; 
	public static final String LABEL_FOURTTMM				= "fourttmm"; 
	public static final String LABEL_TTMMFIVE				= "ttmmfive"; 
	public static final String LABEL_TTMMFIVENINE			= "ttmmfivenine";
	/**
	 * Shown forms for the labels whose visible name carries digits or a plus sign; each of these
	 * has exactly one branch in getItemNameForDisplay, and a label without a shown form is
	 * displayed as it is.
	 */
	public static final String LABEL_TTMMCHARTPLUS_FOR_DISPLAY			= "ttmmchart+"; 
	public static final String LABEL_FIVETTMM_FOR_DISPLAY				= "5ttmm"; 
	public static final String LABEL_NINETTMM_FOR_DISPLAY				= "9ttmm"; 
	public static final String LABEL_TWOTTMM_FOR_DISPLAY				= "2ttmm"; 
	public static final String LABEL_ONETWOTTMM_FOR_DISPLAY				= "12ttmm"; 
	public static final String LABEL_ONETWOTHREEFOURTTMM_FOR_DISPLAY	= "1234ttmm"; 
	public static final String LABEL_ONETWOTHREETTMM_FOR_DISPLAY		= "123ttmm"; 
	public static final String LABEL_TTMMTWELVESIXTY_FOR_DISPLAY		= "ttmm1260"; 
	public static final String LABEL_TENTTMM_FOR_DISPLAY				= "10ttmm"; 
	public static final String LABEL_NINETYTTMM_FOR_DISPLAY				= "90ttmm"; 
	public static final String LABEL_THREETTMM_FOR_DISPLAY				= "3ttmm"; 
	public static final String LABEL_FOURTTMM_FOR_DISPLAY				= "4ttmm"; 
	public static final String LABEL_ONETTMM_FOR_DISPLAY				= "1ttmm"; 
	public static final String LABEL_TTMMEIGHTYEIGHT_FOR_DISPLAY		= "ttmm88"; 
	public static final String LABEL_TTMMTWOZEROFOURNINE_FOR_DISPLAY	= "ttmm2049"; 
	public static final String LABEL_TTMMNINETYNINE_FOR_DISPLAY			= "ttmm99"; 
	public static final String LABEL_TTMMEIGHTY_FOR_DISPLAY				= "ttmm80"; 
	public static final String LABEL_TTMMFIVENINE_FOR_DISPLAY			= "ttmm59";
	public static final String LABEL_TTMMFIVE_FOR_DISPLAY				= "ttmm5";
	public static final String LABEL_CELLTTMM				= "cellttmm"; 
	public static final String LABEL_PARTTMM				= "parttmm"; 
	public static final String LABEL_MOMENTTMM				= "momenttmm"; 
	public static final String LABEL_NEXTTMM				= "nexttmm"; 
	public static final String LABEL_LASTTMM				= "lasttmm"; 
	public static final String LABEL_ALTTMM					= "alttmm"; 
	public static final String LABEL_ONTTMM					= "onttmm"; 
	public static final String LABEL_ETTMM					= "ettmm"; 
	public static final String LABEL_GISTTMM				= "gisttmm"; 
	public static final String LABEL_BITTMM					= "bittmm"; 
	public static final String LABEL_SYSTTMM				= "systtmm"; 
	public static final String LABEL_SUMTTMM				= "sumttmm"; 
	public static final String LABEL_NOTTMM					= "nottmm"; 
	public static final String LABEL_TTMM					= "ttmm"; 
	public static final String LABEL_STYLUS					= "stylus"; 
	public static final String LABEL_TTMMSTYLUS				= "ttmmstylus"; 
	public static final String LABEL_DIGITTMM				= "digittmm"; 
	public static final String LABEL_STOUTTMM				= "stouttmm"; 
	public static final String LABEL_STRAIGHTTMM			= "straighttmm"; 
	public static final String LABEL_PULSTTMM				= "pulsttmm"; 
	public static final String LABEL_PLAITTMM				= "plaittmm"; 
	public static final String LABEL_BETTMM					= "bettmm"; 
	public static final String LABEL_TXTTMM					= "txttmm"; 
	public static final String LABEL_FILLTTMM				= "fillttmm"; 
	public static final String LABEL_CUTTMM					= "cuttmm"; 
	public static final String LABEL_HALFTTMM				= "halfttmm"; 
	public static final String LABEL_SPOTTMM				= "spottmm"; 
	public static final String LABEL_EXTTMM					= "exttmm"; 
	public static final String LABEL_STATTMM				= "stattmm"; 
	public static final String LABEL_TOOTTMM				= "toottmm"; 
	public static final String LABEL_VENTTMM				= "venttmm"; 
	public static final String LABEL_SERPENTTMM				= "serpenttmm"; 
	public static final String LABEL_PLANETTMM				= "planettmm"; 
	public static final String LABEL_NEOTTMM				= "neottmm"; 
	/**
	 * The constant is spelled FAVOURITE but its value is "favorite", so stored data or comparisons
	 * see the value, not the constant's spelling.
	 */
	public static final String LABEL_FAVOURITE				= "favorite"; 
	public static final String LABEL_ALL					= "all"; 
	public static final String LABEL_TTMMTRI				= "ttmmtri"; 
	public static final String LABEL_TTMMSQUARE				= "ttmmsquare"; 
	public static final String LABEL_FLATTMM				= "flattmm";
	public static final String LABEL_SETTMM					= "settmm"; 
	public static final String LABEL_JUSTTMM				= "justtmm"; 
	public static final String LABEL_DIGITTMMORE			= "digittmmore"; 
	public static final String LABEL_PREVENTTMM				= "preventtmm"; 
	public static final String LABEL_FASTTMM				= "fasttmm"; 
	public static final String LABEL_INTTMM					= "inttmm"; 
	public static final String LABEL_DIGIT					= "digit"; 
	public static final String LABEL_DIGITAL				= "digital"; 
	public static final String LABEL_MAZETTMM				= "mazettmm"; 
	public static final String LABEL_LIMITTMM				= "limittmm"; 
	public static final String LABEL_WHEELTTMM				= "wheelttmm"; 
	public static final String LABEL_VITTMM					= "vittmm"; 
	public static final String LABEL_SHARPTTMM				= "sharpttmm";
	public static final String LABEL_CROSSTTMM				= "crossttmm"; 
	public static final String LABEL_CEMENTTMM				= "cementtmm"; 
	public static final String LABEL_THICKTTMM				= "thickttmm"; 
	public static final String LABEL_FULLTTMM				= "fullttmm"; 
	public static final String LABEL_MOSTTMM				= "mosttmm"; 
	public static final String LABEL_ALMOSTTMM				= "almosttmm"; 
	public static final String LABEL_TTMMORE				= "ttmmore"; 
	public static final String LABEL_TTMMCHART				= "ttmmchart"; 
	public static final String LABEL_TTMMSIX				= "ttmmsix"; 
	public static final String LABEL_TTMMSTRINGS			= "ttmmstrings"; 
	public static final String LABEL_TTMMSTAIRS				= "ttmmstairs"; 
	public static final String LABEL_TTMMDIAL				= "ttmmdial"; 
	public static final String LABEL_TTMMFACE				= "ttmmface"; 
	public static final String LABEL_TTMMASEC				= "ttmmasec"; 
	public static final String LABEL_TTMMINUS				= "ttmminus";
	public static final String LABEL_TTMMOVER				= "ttmmover"; 
	public static final String LABEL_TTMMUP					= "ttmmup"; 
	public static final String LABEL_UPTTMM					= "upttmm"; 
	public static final String LABEL_SETUP					= "setup"; 
	public static final String LABEL_METTMM					= "mettmm"; 
	public static final String LABEL_ARTTMM					= "arttmm"; 
	public static final String LABEL_TTMMARENA				= "ttmmarena"; 
	public static final String LABEL_TTMMRING				= "ttmmring"; 
	public static final String LABEL_ODDTTMM				= "oddttmm"; 
	public static final String LABEL_SECRETTMM				= "secrettmm"; 
	public static final String LABEL_PASTTMM				= "pasttmm"; 
	public static final String LABEL_ANYTTMM				= "anyttmm"; 
	public static final String LABEL_TTMME					= "ttmme"; 
	public static final String LABEL_BLOOMTTMM				= "bloomttmm";
	public static final String LABEL_ACTTMM					= "acttmm";
	public static final String LABEL_AGAINSTTMM				= "againsttmm";
	public static final String LABEL_ANGLETTMM				= "anglettmm";
	public static final String LABEL_ATTMM					= "attmm";
	public static final String LABEL_BELTTMM				= "belttmm";
	public static final String LABEL_BIGTTMM				= "bigttmm";
	public static final String LABEL_COLONTTMM				= "colonttmm";
	public static final String LABEL_DATTMM					= "dattmm";
	public static final String LABEL_DOMINUS				= "dominus";
	public static final String LABEL_DOTTMM					= "dottmm";
	public static final String LABEL_DRAWTTMM				= "drawttmm";
	public static final String LABEL_FATTMM					= "fattmm";
	public static final String LABEL_FEELTTMM				= "feelttmm";
	public static final String LABEL_HIGHTTMM				= "highttmm";
	public static final String LABEL_LFOTTMM				= "lfottmm";
	public static final String LABEL_LIGHTTMM				= "lighttmm";
	public static final String LABEL_RAWTTMM				= "rawttmm";
	public static final String LABEL_SHORTTMM				= "shorttmm";
	public static final String LABEL_SKEWTTMM				= "skewttmm";
	public static final String LABEL_TTMMABC				= "ttmmabc";
	public static final String LABEL_TTMMAREA				= "ttmmarea";
	public static final String LABEL_TTMMARK				= "ttmmark";
	public static final String LABEL_TTMMAZE				= "ttmmaze";
	public static final String LABEL_TTMMBOARD				= "ttmmboard";
	public static final String LABEL_TTMMBRN				= "ttmmbrn";
	public static final String LABEL_TTMMBY					= "ttmmby";
	public static final String LABEL_TTMMCODE				= "ttmmcode";
	public static final String LABEL_TTMMFIGURE				= "ttmmfigure";
	public static final String LABEL_TTMMFLAG				= "ttmmflag";
	public static final String LABEL_TTMMGRID				= "ttmmgrid";
	public static final String LABEL_TTMMIS					= "ttmmis";
	public static final String LABEL_TTMMIT					= "ttmmit";
	public static final String LABEL_TTMMLINE				= "ttmmline";
	public static final String LABEL_TTMMMD					= "ttmmmd";
	public static final String LABEL_TTMMNUMBER				= "ttmmnumber";
	public static final String LABEL_TTMMON					= "ttmmon";
	public static final String LABEL_TTMMPEAKS				= "ttmmpeaks";
	public static final String LABEL_TTMMPORTION			= "ttmmportion";
	public static final String LABEL_TTMMRAYS				= "ttmmrays";
	public static final String LABEL_TTMMRIVAL				= "ttmmrival";
	public static final String LABEL_TTMMSAIL				= "ttmmsail";
	public static final String LABEL_TTMMX					= "ttmmx";
	public static final String LABEL_TTTMMD					= "tttmmd";
	public static final String LABEL_UPTTMMDOWN				= "upttmmdown";
	public static final String LABEL_WATCHTTMM				= "watchttmm";
	public static final String LABEL_XTTMM					= "xttmm";
	public static final String LABEL_YTTMM					= "yttmm";
	public static final String LABEL_YYTTMMS				= "yyttmms";
	/**
	 * Collection names; together with LABEL_DIGIT, LABEL_DIGITAL and LABEL_STYLUS they make up
	 * COLLECTIONS.
	 */
	public static final String LABEL_PULS                   = "puls";
	public static final String LABEL_DOT                    = "dot";
	public static final String LABEL_MATHS                  = "maths";
	public static final String LABEL_TYPO                   = "typo";
	public static final String LABEL_HIGH                   = "high";
	public static final String LABEL_PAST                   = "past";
	public static final String LABEL_TWELVE                 = "twelve";
	public static final String LABEL_ART                    = "art";
	public static final String LABEL_BIT                    = "bit";
	public static final String LABEL_RING                   = "ring";
	public static final String LABEL_LINE                   = "line";
	/**
	 * Unlike the model labels, these menu labels contain spaces.
	 */
	public static final String LABEL_BUY_ALL_WATCHES		= "buy all watches";
	public static final String LABEL_RESTORE_PURCHASES		= "restore purchases";
	public static final String LABEL_ABOUT					= "about";

    /**
     * Kept in alphabetical order so that each position matches the int constant with the same name
     * further down, e.g. COLLECTIONS[DIGIT] is COLLECTIONS[2], which is "digit". Inserting a name
     * here shifts every later index unless those constants are renumbered to match.
     */
    public static final String[] COLLECTIONS = { LABEL_ART,
                                                 LABEL_BIT,
                                                 LABEL_DIGIT,
                                                 LABEL_DIGITAL,
                                                 LABEL_DOT,
                                                 LABEL_HIGH,
                                                 LABEL_LINE,
                                                 LABEL_MATHS,
                                                 LABEL_PAST,
                                                 LABEL_PULS,
                                                 LABEL_RING,
                                                 LABEL_STYLUS,
                                                 LABEL_TWELVE,
                                                 LABEL_TYPO,  };

    /**
     * Preference key for the chosen colour code, stored as an int; TTMMPreferences reads it with
     * DEFAULT_WATCH_COLOR as the fallback.
     */
    public static final String CURRENT_WATCH_COLOR = "current_watch_color";

	/**
	 * Colour codes run from 0 to 3; getCurrentWatchColorDescriptionFileName maps each one to a
	 * description name and treats any other value like WATCH_P2_WHITE.
	 */
	public static final int WATCH_P2_WHITE  = 0;
	public static final int WATCH_P2_BLACK  = 1;
	public static final int WATCH_PS_SILVER = 2;
	public static final int WATCH_PS_BLACK  = 3;

	/**
	 * Returned by the preference read when no colour has been stored yet.
	 */
	public static final int DEFAULT_WATCH_COLOR  = WATCH_P2_WHITE;

	/**
	 * The order here is the browsing order: getPrevModelData and getNextModelData step to index
	 * i-1 or i+1, so moving an entry changes its neighbours. Each name must stay unique, because
	 * the lookups stop at the first match and a second copy could never be reached.
	 */
	public static final String[] MODELS_ALL = {	LABEL_ACTTMM,
												LABEL_FLATTMM,
												LABEL_LASTTMM,
												LABEL_NEOTTMM,
												LABEL_SUMTTMM,
												LABEL_TTMMTWOZEROFOURNINE,
												LABEL_TTMMFIVENINE,
												LABEL_TTMMPEAKS,
												LABEL_VENTTMM,
												LABEL_NEXTTMM,
												LABEL_PARTTMM,
												LABEL_HALFTTMM,
												LABEL_TTMMCHARTPLUS,
												LABEL_TTMMAZE,
												LABEL_TENTTMM,
												LABEL_CELLTTMM,
												LABEL_TTMMSTRINGS,
												LABEL_FULLTTMM,
												LABEL_MOMENTTMM,
												LABEL_TTMMRIVAL,
												LABEL_TTMMORE,
												LABEL_WATCHTTMM,
												LABEL_TTMMEIGHTYEIGHT,
												LABEL_NINETTMM,
												LABEL_TWOTTMM,
												LABEL_COLONTTMM,
												LABEL_FILLTTMM,
												LABEL_TTMMCHART,
												LABEL_FEELTTMM,
												LABEL_TTMMBRN,
												LABEL_ONETTMM,
												LABEL_EXDIGITTMM,
												LABEL_TTMMCODE,
												LABEL_TTMMGRID,
												LABEL_YTTMM,
												LABEL_TTMMINUS,
												LABEL_DOTTMM,
												LABEL_RAWTTMM,
												LABEL_TTMMBOARD,
												LABEL_LFOTTMM,
												LABEL_PLANETTMM,
												LABEL_SERPENTTMM,
												LABEL_FASTTMM,
												LABEL_VITTMM,
												LABEL_TTMMNUMBER,
												LABEL_HIGHTTMM,
												LABEL_CEMENTTMM,
												LABEL_WHEELTTMM,
												LABEL_SYSTTMM,
												LABEL_TTMMASEC,
												LABEL_BETTMM,
												LABEL_ONETWOTHREETTMM,
												LABEL_DIGITTMMORE,
												LABEL_INTTMM,
												LABEL_LIGHTTMM,
												LABEL_JUSTTMM,
												LABEL_STRAIGHTTMM,
												LABEL_TTMM,
												LABEL_TTMMFLAG,
												LABEL_TTMMAREA,
												LABEL_TTMMARK,
												LABEL_ARTTMM,
												LABEL_PLAITTMM,
												LABEL_TTMMSAIL,
												LABEL_ONTTMM,
												LABEL_DIGITTMM,
												LABEL_PREVENTTMM,
												LABEL_FIVETTMM,
												LABEL_SHARPTTMM,
												LABEL_CROSSTTMM,
												LABEL_TTMMTWELVESIXTY,
												LABEL_TTMMNINETYNINE,
												LABEL_MAZETTMM,
												LABEL_LIMITTMM,
												LABEL_ETTMM,
												LABEL_TTMMFIVE,
												LABEL_STATTMM,
												LABEL_TTMMDIAL,
												LABEL_THICKTTMM,
												LABEL_TTMMEIGHTY,
												LABEL_TTMMFACE,
												LABEL_NOTTMM,
												LABEL_GISTTMM,
												LABEL_DRAWTTMM,
												LABEL_SETTMM,
												LABEL_DATTMM,
												LABEL_TOOTTMM,
												LABEL_ANGLETTMM,
												LABEL_TTMMSIX,
												LABEL_TTMMX,
												LABEL_ATTMM,
												LABEL_TTMMFIGURE,
												LABEL_TTMMRAYS,
												LABEL_PULSTTMM,
												LABEL_CUTTMM,
												LABEL_TTMMTRI,
												LABEL_TXTTMM,
												LABEL_TTMMARENA,
												LABEL_TTMMRING,
												LABEL_XTTMM,
												LABEL_ODDTTMM,
												LABEL_STOUTTMM,
												LABEL_SECRETTMM,
												LABEL_AGAINSTTMM,
												LABEL_SHORTTMM,
												LABEL_PASTTMM,
												LABEL_TTMMON,
												LABEL_YYTTMMS,
												LABEL_NINETYTTMM,
												LABEL_ANYTTMM,
												LABEL_TTMME,
												LABEL_BLOOMTTMM,
												LABEL_BITTMM,
												LABEL_SKEWTTMM,
												LABEL_TTMMSQUARE,
												LABEL_TTMMMD,
												LABEL_ONETWOTHREEFOURTTMM,
												LABEL_EXTTMM,
												LABEL_DOMINUS,
												LABEL_UPTTMM,
												LABEL_TTMMABC,
												LABEL_TTMMSTAIRS,
												LABEL_TTMMIT,
												LABEL_TTTMMD,
												LABEL_ALMOSTTMM,
												LABEL_BIGTTMM,
												LABEL_TTMMOVER,
												LABEL_TTMMPORTION,
												LABEL_TTMMSTYLUS,
												LABEL_UPTTMMDOWN,
												LABEL_BELTTMM,
												LABEL_MOSTTMM,
												LABEL_SPOTTMM,
												LABEL_TTMMIS,
												LABEL_TTMMBY,
												LABEL_METTMM,
												LABEL_THREETTMM,
												LABEL_FATTMM,
												LABEL_ALTTMM,
												LABEL_FOURTTMM,
												LABEL_TTMMLINE,
												LABEL_TTMMUP,
												LABEL_ONETWOTTMM	};

	/**
	 * Parallel to MODELS_ALL: the count at index i belongs to the model at index i, e.g. index 0
	 * pairs "acttmm" with 1. Both arrays must keep the same length and order. A count missing here
	 * would make getModelsCount throw ArrayIndexOutOfBoundsException for the models at the end of
	 * MODELS_ALL. The values shown range from 1 to 4.
	 */
	public static final int[] MODELS_COUNTS_ALL = 	{ 	1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														1,
														3,
														2,
														1,
														3,
														2,
														1,
														1,
														3,
														1,
														2,
														2,
														2,
														2,
														2,
														2,
														4,
														2,
														2,
														2,
														2,
														2,
														4,
														2,
														2,
														1,
														2,
														2,
														2,
														4,
														2,
														2,
														3,
														2,
														2,
														2,
														2,
														2,
														4,
														2,
														4,
														2,
														2,
														2,
														1,
														2,
														4,
														2,
														4,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														3,
														2,
														4,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														3,
														2,
														2,
														2,
														2,
														2,
														2,
														1,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														1,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														2,
														4,
														2,
														2,
														2,
														4,
														2,
														2,
														2	};



	/**
	 * Lines are joined with <br> tags rather than newlines, so this text breaks into lines only
	 * when it is rendered as HTML. The same holds for the two texts below.
	 */
	public static final String ABOUT_DESCRIPTION_TEXT = "TTMM is designer watch face store.<br>"
			+ "You will find here 143 models<br>"
			+ "for Pebble Watch and Pebble 2.<br>"
			+ "Choose best model, tap heart icon<br>"
			+ "and from favourite list by green dot<br>"
			+ "you can easly upload choosen model.<br>"
			+ "Heart icon removes watchface<br>"
			+ "from favourite list.";

	public static final String ABOUT_HOMEPAGE_TEXT = "<br>www.watchfaces.example<br><br>"
			+ "TTMM for Pebble Watch got Golden<br>"
			+ "A Design Award and Mobile of the<br>"
			+ "Day from the FWA";

	public static final String ABOUT_COPYRIGHT_TEXT = "Copyright \u00a9 Adam Nowak 2015<br>"
			+ "Idea & Design : Adam Nowak<br>"
			+ "Programming : Piotr Lis, John Doe,<br>"
			+ "Marek Wolny, Tomasz Nowak<br>"
			+ "and Paul Martin";

	public static final String MAIL_ADDRESS_SALAMON = "adam.nowak@mail.example";

	public static final String MAIL_SEND_CHOOSER_TEXT = "Send a message";

	public static final  int ABOUT_FONT_SIZE = 15;
	public static final float ABOUT_INTERLINE_MULTIPLY = 1.2f;
	public static final float ABOUT_INTERLINE_ADD = 1.2f;

	/**
	 * Breaks its line with a plain \n, unlike the <br>-joined about texts, so it is meant for
	 * plain-text display.
	 */
	public static final String SETUP_DESCRIPTION_TEXT = "Your Pebble\nchoose one";

	public static final int  PREV = 0;
	public static final int  NEXT = 1;

	/**
	 * Indices into COLLECTIONS in the same alphabetical order, running from 0 to 13, so TYPO is
	 * the last valid index.
	 */
	public static final int ART    = 0;
	public static final int BIT    = 1;
	public static final int DIGIT  = 2;
	public static final int DIGITAL= 3;
	public static final int DOT    = 4;
	public static final int HIGH   = 5;
	public static final int LINE   = 6;
	public static final int MATHS  = 7;
	public static final int PAST   = 8;
	public static final int PULS   = 9;
	public static final int RING   = 10;
	public static final int STYLUS = 11;
	public static final int TWELVE = 12;
	public static final int TYPO   = 13;

	/**
	 * Android raw resource ids. Four of these five refer to the same fav_on sound, so replacing
	 * that file changes the upload, tap, favourite-on and setup sounds together.
	 */
	public static final int RES_SOUND_UPLOAD    = R.raw.fav_on;
	public static final int RES_SOUND_TAP       = R.raw.fav_on;
	public static final int RES_SOUND_FAV_ON    = R.raw.fav_on;
	public static final int RES_SOUND_FAV_OFF   = R.raw.fav_off;
	public static final int RES_SOUND_SETUP_ON  = R.raw.fav_on;

	public static final int BACK_ANIM_DELAY              = 10000;
	public static final int BACK_ANIM_DELAY_AFTER_CHOICE = 1500;

	public static final int SWIPE_MIN_DISTANCE = 30;
	public static final int SWIPE_THRESHOLD_VELOCITY = 30;
 
	public static final String HTTP = "http://";

	public static final int    IN_APP_BILLING_VERSION = 3;
	public static final int    IN_APP_BILLING_QUERY_MAX_SKU_AMOUNT = 20;

	/* returns Models Count given name of Model, 0 if unknown
	 */
	static final public int getModelsCount(final String modelName) {
		// Linear scan that calls equals on the array element, so a null modelName matches nothing
		// and yields 0 instead of throwing. For example, "acttmm" stops at index 0 and returns 1.
		for (int i=0; i<MODELS_ALL.length; ++i) {
			if (MODELS_ALL[i].equals(modelName)) {
				return MODELS_COUNTS_ALL[i];
			}
		}
		// The comparison is case-sensitive, so a name that differs only in letter case also ends
		// here with 0.
		return 0;
	}

	/* returns previous Model information Map, null for the first or an unknown Model
	 */
	static final public HashMap<String, String> getPrevModelData(final String modelName) {
		// After this loop, i is the index of the first match, or MODELS_ALL.length when the name
		// is absent or null.
		int i=0;
		while (i < MODELS_ALL.length) {
			if (MODELS_ALL[i].equals(modelName)) {
				break;
			}
			++i;
		}
		HashMap<String, String> modelData = new HashMap<String, String>();
		// Index 0 is the first model, so there is no previous one and the caller gets null rather
		// than an empty map; an absent name gets null too.
		if (i == 0 || i == MODELS_ALL.length) {
			modelData = null;
		}
		else {
			// The neighbour's name goes under KEY_MODEL_NAME, and its count, looked up again by
			// name, goes under KEY_MODELS_COUNT. For example, "flattmm" at index 1 gives "acttmm"
			// and "1".
			modelData.put(KEY_MODEL_NAME,   MODELS_ALL[i-1]);
			modelData.put(KEY_MODELS_COUNT, String.valueOf(getModelsCount(MODELS_ALL[i-1])));
		}
		// Callers must check for null before reading either key.
		return modelData;
	}

	/* returns next Model information Map, null for the last or an unknown Model
	 */
	static final public HashMap<String, String> getNextModelData(final String modelName) {
		// The same scan as in getPrevModelData; an absent or null name leaves i at
		// MODELS_ALL.length.
		int i=0;
		while (i < MODELS_ALL.length) {
			if (MODELS_ALL[i].equals(modelName)) {
				break;
			}
			++i;
		}
		HashMap<String, String> modelData = new HashMap<String, String>();
		// The last model has no successor, so this returns null rather than an empty map; so does
		// an absent name.
		if (i >= MODELS_ALL.length - 1) {
			// Reached both for index length-1, the last model, and for length, a name that was not
			// found; the single >= test covers both.
			modelData = null;
		}
		else {
			// For example, "acttmm" at index 0 puts "flattmm" and its count "1", which is read
			// from MODELS_COUNTS_ALL[1].
			modelData.put(KEY_MODEL_NAME,   MODELS_ALL[i+1]);
			modelData.put(KEY_MODELS_COUNT, String.valueOf(getModelsCount(MODELS_ALL[i+1])));
		}
		// A non-null result always holds exactly two entries.
		return modelData;
	}


	/**
	 * Compares name against each internal label that has a shown form and returns that form. For
	 * example, "ttmmtwelvesixty" becomes "ttmm1260", while "acttmm" comes back unchanged. A null
	 * name throws NullPointerException at the first equals call. A new _FOR_DISPLAY constant needs
	 * its own branch here to take effect.
	 */
	static final public String getItemNameForDisplay(String name) {
		// All the compared labels differ, so at most one branch can match and their order does not
		// matter.
		if (name.equals(LABEL_ONETTMM)) {
			name = LABEL_ONETTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMEIGHTYEIGHT)) {
			name = LABEL_TTMMEIGHTYEIGHT_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_NINETTMM)) {
			name = LABEL_NINETTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TWOTTMM)) {
			name = LABEL_TWOTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_ONETWOTHREETTMM)) {
			name = LABEL_ONETWOTHREETTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_FIVETTMM)) {
			name = LABEL_FIVETTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMTWELVESIXTY)) {
			name = LABEL_TTMMTWELVESIXTY_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMNINETYNINE)) {
			name = LABEL_TTMMNINETYNINE_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMFIVE)) {
			name = LABEL_TTMMFIVE_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMEIGHTY)) {
			name = LABEL_TTMMEIGHTY_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_NINETYTTMM)) {
			name = LABEL_NINETYTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_ONETWOTHREEFOURTTMM)) {
			name = LABEL_ONETWOTHREEFOURTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TENTTMM)) {
			name = LABEL_TENTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_THREETTMM)) {
			name = LABEL_THREETTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_FOURTTMM)) {
			name = LABEL_FOURTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_ONETWOTTMM)) {
			name = LABEL_ONETWOTTMM_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMCHARTPLUS)) {
			name = LABEL_TTMMCHARTPLUS_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMFIVENINE)) {
			name = LABEL_TTMMFIVENINE_FOR_DISPLAY;
		}
		else if (name.equals(LABEL_TTMMTWOZEROFOURNINE)) {
			name = LABEL_TTMMTWOZEROFOURNINE_FOR_DISPLAY;
		}

		// Names with no branch, including ones outside MODELS_ALL, pass through exactly as given.
		return name;
	}
}
