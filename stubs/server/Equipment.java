package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Server stand-in: device models by type (equipments in equipment.json) and the device numbers
 * bound to patients (equipmentBindings). The list of one type carries the patient's bound number
 * of each model; binding stores a number for the patient and model.
 */
public class Equipment {

    static void register(DoctorServer server) throws IOException {
        server.seed("equipment");
        server.on("business/equipment/list", request -> {
            Sessions.account(server, request);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("equipments")) {
                JsonObject model = e.getAsJsonObject();
                if (model.get("tpEquipment").getAsString().equals(request.param("tpEquipment"))) {
                    list.add(withSn(model, bound(server, request.param("idPern"), model)));
                }
            }
            return list;
        });
        server.on("business/equipment/bind/create", request -> {
            JsonObject account = Sessions.account(server, request);
            String idPern = request.param("idPern");
            String sn = request.param("sn");
            if (sn.isEmpty()) {
                throw new DoctorServer.ApiError("0000000301", "请输入设备编号");
            }
            JsonObject model = DoctorServer.find(server.state.getAsJsonArray("equipments"), "idEquipment", request.param("idEquipment"));
            if (model == null) {
                throw new DoctorServer.ApiError("0000000302", "设备不存在");
            }
            JsonObject binding = bound(server, idPern, model);
            for (JsonElement e : server.state.getAsJsonArray("equipmentBindings")) {
                if (e != binding && e.getAsJsonObject().get("sn").getAsString().equals(sn)) {
                    throw new DoctorServer.ApiError("0000000303", "该设备已被绑定");
                }
            }
            if (binding == null) {
                binding = new JsonObject();
                binding.addProperty("idPern", idPern);
                binding.addProperty("idEquipment", model.get("idEquipment").getAsString());
                server.state.getAsJsonArray("equipmentBindings").add(binding);
            }
            binding.addProperty("sn", sn);
            binding.addProperty("idEmp", account.get("idEmp").getAsString());
            return withSn(model, binding);
        });
    }

    /** The patient's binding of the model, or null. */
    private static JsonObject bound(DoctorServer server, String idPern, JsonObject model) {
        for (JsonElement e : server.state.getAsJsonArray("equipmentBindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (binding.get("idPern").getAsString().equals(idPern) && binding.get("idEquipment").equals(model.get("idEquipment"))) {
                return binding;
            }
        }
        return null;
    }

    private static JsonObject withSn(JsonObject model, JsonObject binding) {
        JsonObject item = model.deepCopy();
        item.addProperty("sn", binding == null ? "" : binding.get("sn").getAsString());
        return item;
    }
}
