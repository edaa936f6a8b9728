/*
 * Holds the package-scoped custom permission names as string constants, so code can refer to them
 * without retyping the full strings.
 */
package androidapp.jellal.nuanxingnew;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE
            = "androidapp.jellal.nuanxingnew.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE
            = "androidapp.jellal.nuanxingnew.permission.JPUSH_MESSAGE";
    }
}
