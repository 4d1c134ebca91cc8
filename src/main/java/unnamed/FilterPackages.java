/*
 * Holds a set of application package identifiers as public static strings, in three
 * blank-line-separated groups. The fields are not final, so any code may reassign one at runtime,
 * and every later reader of that field sees the new value. The strings are full dotted package
 * names and are compared as written.
 */
package unnamed;

public class FilterPackages {

    /**
     * Each value must be the exact package identifier. A typo still compiles and simply never
     * matches an installed package.
     */
    public static String yellowSunFilter        = "com.camerafilter.kedakcam.insta.yellowsun.retrofilter";
    public static String greenTreeFilter        = "com.camerafilter.mujicam.insta.greentree.retrofilter";
    public static String newYorkAnalogFilter    = "com.camerafilter.newyorkanalog.lomo.retro.filmfilter";

    public static String pinkLookCarbonApp      = "com.pinklook.camerafilter.analogfilm.carbonapp";
    public static String uLookPackage           = "com.camerafilter.ulook";
    public static String lomoPalaroPackage      = "com.camerafilter.lomopalaro";
    public static String pinkAnalogPackage      = "com.camerafilter.pinkanalog";
    public static String drakRoomPhotographer   = "com.camerafilter.drakroomfilter.photogragher";
    public static String parisAnalogPackage     = "com.camerafilter.parisanalog";
    public static String greenAnalogFilter      = "com.camerafilter.greenanalog.lomo.retro.filmfilter";

    public static String fujiCamPackage         = "com.camerafilter.analogfilter.fujicam.nineeightcam";
    public static String canonCamPackage        = "com.camerafilter.analogfilter.canoncam";
    public static String colorCamPackage        = "com.camerafilter.colorcam";
    public static String coffeeCameraPackage    = "com.camerafilter.coffeecamera.procamera";
}
