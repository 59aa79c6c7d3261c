package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsToTheMainMenu() throws Exception {
        Phone.start();
        MainMenuCanvas menu = (MainMenuCanvas) Phone.current();
        List items = (List) Phone.field(menu, "list");
        assertEquals("View Sky", items.getString(0));
        assertEquals(3, items.size());
    }
}
