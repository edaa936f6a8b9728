/*
 * Same four public String fields as CityModel, ID, LEVEL, NAME, PID; no methods.
 */
package androidapp.jellal.nuanxingnew.bean;

public class DistrictModel {
    public String ID;
    public String LEVEL;
    public String NAME;
    public String PID;
}
