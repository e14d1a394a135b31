/*
 * Collects shared UI values: fixed names, a list size limit, colors, and class-path names of image
 * resources under one images folder. Its one method, getLocalizedResourcePath, turns a resource
 * name into the most specific locale-suffixed variant the class loader can find, falling back to
 * the plain name.
 */
package com.tf.filemanager.ui;

import com.tf.common.control.laf.TFTheme;
import com.tf.common.i18n.LocaleManager;

import java.awt.Color;
import java.net.URL;

/**
 * 
 * HM Ui 컬러코드와 팔레트를 모아 놓은 클래스.
 * 
 */
public class UiConstants {
  
    /** The Webtop name. */
    public static final String WEBTOP_NAME = "WEBTOP";

    /** The My office name. */
    public static final String MY_OFFICE_NAME = "My Office";

    /** The Sync issue title. */
    public static final String SYNC_ISSUE_TITLE = "Sync Issue";

    /** The Max list size. */
    public static final int MAX_LIST_SIZE = 500;

    /**
     * Color(int) reads only the low 24 bits, so the leading byte adds no transparency and the
     * color is opaque.
     */
    public static final Color LIGHT_BACKGROUND_COLOR = new Color(0xFFf4F4F4);
    /**
     * These colors are read from TFTheme once, when this class is first loaded; a theme change
     * after that does not update them.
     */
    public static final Color PRIMARY_THEME_COLOR     = TFTheme.getThemeColor( 1 );
    public static final Color THEME_COLOR_3         = TFTheme.getThemeColor( 3 ); 
    public static final Color DEFAULT_TEXT_COLOR     = TFTheme.getDefaultColor();
    public static final Color DEFAULT_BORDER_COLOR = TFTheme.getDefaultColor();
    public static final Color PANEL_BACKGROUND_COLOR = TFTheme.getThemeColor( 2 );
    /**
     * Relative to the class-path root with no leading slash, the form that ClassLoader.getResource
     * and getLocalizedResourcePath expect; every icon name below is built on it.
     */
    public static final String ICON_DIR                 = "com/tf/filemanager/images/";
    
    public static final String WEBTOP_CLOSE_ICON     = ICON_DIR + "icon_webtop_close.gif";
    public static final String WEBTOP_OPEN_ICON     = ICON_DIR + "icon_webtop_open.gif"; 
    
    public static final String FOLDER_CLOSE_ICON     = ICON_DIR + "icon_folder_close.gif"; 
    public static final String FOLDER_OPEN_ICON     = ICON_DIR + "icon_folder_open.gif";
    
    public static final String ISSUE_ICON            = ICON_DIR + "icon_issue.gif";
    public static final String SYNC_ICON             = ICON_DIR + "icon_sync.png";

    public static final String UPLOAD_FILE_ICON         = ICON_DIR + "icon_upload_file.gif";
    public static final String UPLOAD_FILE_DISABLE_ICON = ICON_DIR + "icon_upload_file_disable.gif";

    public static final String HELP_ICON             = ICON_DIR + "icon_help.png";
    public static final String FEEDBACK_ICON         = ICON_DIR + "icon_feedback.png";
    public static final String MYOFFICE_ICON         = ICON_DIR + "icon_myoffice.png";
    public static final String WRITE_ICON            = ICON_DIR + "icon_write.png";
    public static final String CALC_ICON             = ICON_DIR + "icon_calc.png";
    public static final String SHOW_ICON             = ICON_DIR + "icon_show.png";
    public static final String CLOSE_ICON             = ICON_DIR + "icon_close.gif";
    
    public static final String ADD_FILES_ICON         = ICON_DIR + "icon_add_files.png";
    public static final String ADD_FILES_DISABLE_ICON = ICON_DIR + "icon_add_files_disable.png";
    
    public static final String NEW_FOLDER_ICON     = ICON_DIR + "icon_newfolder.png";
    public static final String FILE_MANAGER_ICON   = ICON_DIR + "icon_file_manager.png";
    public static final String USER_ICON           = ICON_DIR + "icon_user.png";
    public static final String ONLINE_ICON         = ICON_DIR + "icon_online.gif";
    public static final String LOCAL_ICON          = ICON_DIR + "icon_local.gif";

    public static final String CONNECTED_ICON    = ICON_DIR + "icon_connected.gif";    
    public static final String DISCONNECTED_ICON    = ICON_DIR + "icon_disconnected.gif";
    
    public static final String WRITE_FILE_ICON     = ICON_DIR + "icon_write_file.gif";
    public static final String CALC_FILE_ICON     = ICON_DIR + "icon_calc_file.gif";
    public static final String SHOW_FILE_ICON    = ICON_DIR + "icon_show_file.gif";
    public static final String NEW_ICON            = ICON_DIR + "icon_new.gif";
    public static final String ERROR_ICON        = ICON_DIR + "icon_error.png";

    public static final String LOCK_ICON        = ICON_DIR + "icon_lock.png";
    
    public static final String SYNC_STATUS_ICON = ICON_DIR + "icon_sync_status.gif";
    
    public static final String TRASH_ICON = ICON_DIR + "icon_trash.png";
    public static final String FILE_ICON = ICON_DIR + "icon_file.png";
    
    public static final String TEXT_NEW_DOCUMENT_ICON = ICON_DIR + "text_new_document.png";
    public static final String TEXT_NEW_SPREADSHEET_ICON = ICON_DIR + "text_new_spreadsheet.png";
    public static final String TEXT_NEW_PRESENTATION_ICON = ICON_DIR + "text_new_presentation.png";
    public static final String TEXT_FILE_UPLOAD_ICON = ICON_DIR + "text_file_upload.png";
    public static final String TEXT_FILE_UPLOAD_DISABLE_ICON = ICON_DIR + "text_file_upload_disable.png";

    public static final String TEXT_ADD_FILES_ICON = ICON_DIR + "text_add_files.gif";
    public static final String TEXT_ADD_FILES_DISABLE_ICON = ICON_DIR + "text_add_files_disable.gif";

    
    /**
     * Tries the name with the locale's full suffix, then drops one trailing underscore part at a
     * time, then tries no suffix. For locale ko_KR and images/icon_help.png it checks
     * images/icon_help_ko_KR.png, then images/icon_help_ko.png, then images/icon_help.png, and
     * returns the first one the loader finds.
     */
    public static String getLocalizedResourcePath(String resourcePath, Class loaderClass){
        String resource = null;
        String localeString = LocaleManager.getLocale().toString();
        // resourcePath must contain a dot, or index is -1 and substring throws
        // StringIndexOutOfBoundsException. The last dot is the one used, so only the final
        // extension is split off.
        int index = resourcePath.lastIndexOf(".");
        
        // prefix name, postfix name
        String prefixStr = resourcePath.substring(0, index);
        String postfixStr = resourcePath.substring(index);
        
        // Check that the resource exists
        URL found = null;
        ClassLoader loader;
        int lastIndex = -1;
        while(true){
            // generate resource name
            String resourceName = prefixStr + "_" + localeString + postfixStr;
            
            // load resource from the class loader
            loader = loaderClass.getClassLoader();
            // Only tests that the resource exists; nothing is opened.
            found = loader.getResource(resourceName);
            
            // A hit ends the search at once, so a more specific locale always wins over a shorter
            // one.
            if (found != null){
                resource = resourceName;
                break;
            }

            // Drops the last underscore segment of the locale, for example en_US_POSIX becomes
            // en_US; once no underscore remains, the loop ends.
            lastIndex = localeString.lastIndexOf("_");
            if (lastIndex >= 0){
                localeString = localeString.substring(0, lastIndex);
                continue;
            }

            break;
        }
        
        // With no localized match the plain name is checked. If it is missing too, resourcePath is
        // returned unchanged, so the result is a name, not proof that the resource exists.
        if (resource == null){
            String resourceName = prefixStr + postfixStr;
            
            // load resource from the class loader
            loader = loaderClass.getClassLoader();
            found = loader.getResource(resourceName);
            
            if (found != null){
                resource = resourceName;
            } else {
                resource = resourcePath;
            }
        }
        return resource;
    }
}
