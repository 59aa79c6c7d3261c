/*
 * Runs searches through the search form and checks the labels, order and count of the hits, and
 * which info form Select opens for a hit. Each search call opens screen 10, types the query into
 * the private searchField, issues Search and waits for the result list. Hits carry a bracketed
 * kind prefix, and the order checks show a constellation listed ahead of Messier objects.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SearchTest {
    private static List search(String text) throws Exception {
        ScreenManager.instance.showScreen(10, null);
        SearchForm form = (SearchForm) Phone.waitForScreen(SearchForm.getInstance());
        ((TextField) Phone.field(form, "searchField")).setString(text);
        Phone.command(form, "Search");
        return (List) Phone.waitForScreen(SearchResultList.getInstance());
    }

    @Test
    public void searchListsGroupedHitsAndSelectOpensTheirForms() throws Exception {
        Phone.start();
        Phone.viewSky();
        List hits = search("orion");
        // "orion" finds one constellation and two Messier objects, the constellation first.
        assertEquals(3, hits.size());
        assertEquals("[Constel]Orion(Ori)", hits.getString(0));
        assertEquals("[Messier] M42 (Orion Nebula)", hits.getString(1));
        assertEquals("[Messier] M43 (de Mairan's nebula; part of Orion Nebula)", hits.getString(2));
        hits.setSelectedIndex(0, true);
        Phone.command(hits, "Select");
        Form orion = (Form) Phone.waitForScreen(StarInfoForm.class);
        // The constellation form starts with its name, RA in hours and minutes and Dec in degrees
        // and minutes.
        assertTrue(Phone.text(orion), Phone.text(orion).startsWith("Orion (Ori)\nRA = 5h 36.0m\nDec = 13\u00b00'"));
        ScreenManager.instance.goBack();

        hits = search("zzz");
        assertEquals(0, hits.size());
        // Select on an empty list leaves the list current instead of opening a form.
        Phone.command(hits, "Select");
        assertEquals(hits, Phone.current());

        hits = search("Sirius");
        assertEquals("[Star]Sirius", hits.getString(0));
        hits = search("mars");
        assertEquals("[Planet]Mars", hits.getString(0));
        // A three-letter query still lists the constellation first.
        hits = search("ori");
        assertEquals("[Constel]Orion(Ori)", hits.getString(0));
        // "M31" gives a single hit, which opens the Messier object form.
        hits = search("M31");
        assertEquals(1, hits.size());
        hits.setSelectedIndex(0, true);
        Phone.command(hits, "Select");
        Form m31 = (Form) Phone.waitForScreen(ObjectInfoForm.class);
        assertTrue(Phone.text(m31), Phone.text(m31).startsWith("ID: 31 Andromeda Galaxy\nType:Gal (galaxy)"));
    }
}
