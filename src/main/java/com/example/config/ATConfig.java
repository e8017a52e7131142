/*
 * Returns a fresh, empty command list on every call.
 */
package com.example.config;

import com.example.command.ATCommandOutput;

import java.util.ArrayList;

public class ATConfig {

	public static ArrayList<ATCommandOutput> getCommands(){
		ArrayList<ATCommandOutput> cmds = new ArrayList<ATCommandOutput>();
		return cmds;
	}
}
