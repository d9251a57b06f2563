package be.zaltator.ketnet.data.repository.home.output

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.Drawing

// The home content object.
data class HomeContent(
    val theme: String?,
    // HUB
    val hub: List<Content>,
    // WATCH
    val watch: List<Content>,
    // GAMES
    val games: List<Content>,
    val activities: List<Drawing>,
    // SEARCH
    val search: List<Content>)
