/*
 * Holds one brick move as its brick type plus start and end locations, built either directly or
 * from a JSON object with the keys "type", "from" and "to".
 */
package com.lanlerex.trafficjam.free;

import org.json.JSONException;
import org.json.JSONObject;

public class Move{
	private BrickType brickType;
	private Location fromLocation;
	private Location toLocation;
	
	public Move(BrickType brickType, Location fromLocation, Location toLocation){
		this.brickType = brickType;
		this.fromLocation = fromLocation;
		this.toLocation = toLocation;
	}
	
	public Move(JSONObject jsonObject) throws JSONException {
		// The type string must exactly match a BrickType constant name or valueOf throws, and
		// "from" and "to" must be nested objects for the casts to succeed.
		brickType = BrickType.valueOf(jsonObject.getString("type"));
		fromLocation = new Location((JSONObject) jsonObject.get("from"));
		toLocation = new Location((JSONObject) jsonObject.get("to"));
	}

	public BrickType getBrickType() {
		return brickType;
	}

	public Location getFromLocation() {
		return fromLocation;
	}

	public Location getToLocation() {
		return toLocation;
	}
	
	@Override
	public String toString() {
		return brickType.toString() + " from " + fromLocation + " to " + toLocation;
	}
}
