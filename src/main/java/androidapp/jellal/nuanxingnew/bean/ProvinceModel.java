package androidapp.jellal.nuanxingnew.bean;

/**
 * Same shape as CityModel and DistrictModel; every field is a string that may be null.
 */
public class ProvinceModel {
    public String ID;
    public String LEVEL;
    public String NAME;
    public String PID;
}
