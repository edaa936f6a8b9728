/*
 * Four public String fields, ID, LEVEL, NAME and PID, with no methods.
 */
package androidapp.jellal.nuanxingnew.bean;

public class CityModel {
    public String ID;
    public String LEVEL;
    public String NAME;
    public String PID;
}
