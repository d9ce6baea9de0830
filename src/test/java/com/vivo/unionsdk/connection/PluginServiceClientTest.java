package com.vivo.unionsdk.connection;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.PendingCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Client service connection: a command left for the next connection is sent once, not on every reconnect. */
@RunWith(RobolectricTestRunner.class)
public class PluginServiceClientTest {
    @After
    public void tearDown() throws Exception {
        CommandClient.getInstance().onInvokerChanged(null);
        PendingCommands.list().clear();
    }

    @Test
    public void waitingCommandIsSentOnceOverTwoReconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> sent = new ArrayList<>();
        ExecuteServiceAIDL.StandIn service = new ExecuteServiceAIDL.StandIn() {
            @Override
            public void doCommand(String commandKey, String jsonArg, String callingPackage, int sdkVersion) throws RemoteException {
                sent.add(commandKey);
                super.doCommand(commandKey, jsonArg, callingPackage, sdkVersion);
            }
        };
        PluginServiceClient connection = new PluginServiceClient(app, "key", 1, 600, state -> { });
        Field field = PluginServiceClient.class.getDeclaredField("serviceConnection");
        field.setAccessible(true);
        ServiceConnection binding = (ServiceConnection) field.get(connection);
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(connection);

        binding.onServiceDisconnected(null);
        connection.sendCommand(new ClientLaunchCommand());
        binding.onServiceConnected(null, service);
        binding.onServiceDisconnected(null);
        binding.onServiceConnected(null, service);

        assertEquals(1, Collections.frequency(sent, "clientLaunch"));
    }
}
