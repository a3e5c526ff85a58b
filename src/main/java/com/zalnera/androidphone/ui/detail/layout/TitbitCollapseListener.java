/*
 * Collapse callback for the titbit view; each collapse makes the view resize its grid.
 */
package com.zalnera.androidphone.ui.detail.layout;

class TitbitCollapseListener implements CollapseListener
{
    final DetailTitbitView view;
    
    TitbitCollapseListener(DetailTitbitView view)
    {
        this.view = view;
    }
    
    @Override
    public void onCollapse()
    {
        view.resizeGrid();
    }
}
