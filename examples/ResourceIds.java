/*
 * Prints four resource ids as zero-padded hex, read by compile-time name from the app's R, the R
 * classes of the two plugins, and one PullToRefresh styleable entry.
 */
import com.peldelin.u55219p1511418.R;

/** Reads resource ids as the app's and the plugins' code does: by their compile-time names. */
public class ResourceIds {
    public static void main(String[] args) {
        print("app R.string.app_name", R.string.app_name);
        print("MenuPlugin R.layout.sergeyb_menuplugin_main",
                com.drasalix.romanblack.MenuPlugin.R.layout.sergeyb_menuplugin_main);
        print("TableReservationPlugin R.layout.sergeyb_tablereservation_main",
                com.drasalix.romanblack.TableReservationPlugin.R.layout.sergeyb_tablereservation_main);
        // The styleable field is an index into the PullToRefresh array, so this prints the attr id
        // stored at that position, not the index itself.
        print("app R.styleable.PullToRefresh[R.styleable.PullToRefresh_ptrMode]",
                R.styleable.PullToRefresh[R.styleable.PullToRefresh_ptrMode]);
    }

    private static void print(String name, int id) {
        System.out.printf("%s = 0x%08x%n", name, id);
    }
}
