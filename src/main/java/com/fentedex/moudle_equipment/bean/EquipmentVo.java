package com.fentedex.moudle_equipment.bean;

/**
 * A device model of the list, with the patient's binding of it: sn is the bound device's number,
 * empty while the patient has none of this model bound.
 */
public class EquipmentVo {
    public String idEquipment;
    public String nmEquipment;
    public String tpEquipment;
    public String sn;
}
